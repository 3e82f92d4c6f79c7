/*
 * Checks that readMappedFile finds a file in the directory of the named category and gives null
 * when the file isn't there. Also checks that openUrl starts a view intent for the URL and that
 * exitApp finishes the activity.
 */
package at.ixrelix.murl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FilesTest extends PlatformTest
{
	@Test
	public void readsFilesOfEachCategory() throws Exception
	{
		Files.write(new File(this.activity.getFilesDir(), "save.dat").toPath(), "slot 1".getBytes());
		Files.write(new File(this.activity.getCacheDir(), "temp.dat").toPath(), "cached".getBytes());

		assertArrayEquals("slot 1".getBytes(), this.activity.readMappedFile("save.dat", "PRIVATE"));
		assertArrayEquals("cached".getBytes(), this.activity.readMappedFile("temp.dat", "CACHE"));
		// RESOURCE does not read from the directories written above; level.txt must already exist
		// holding "level 1\n".
		assertArrayEquals("level 1\n".getBytes(), this.activity.readMappedFile("level.txt", "RESOURCE"));
		// temp.dat exists only in the cache directory, so reading it as PRIVATE gives null.
		assertNull(this.activity.readMappedFile("temp.dat", "PRIVATE"));
		assertNull(this.activity.readMappedFile("none.txt", "RESOURCE"));
	}

	@Test
	public void opensUrlAndExits()
	{
		this.activity.openUrl("https://example.org/help?page=2");

		Intent	intent = shadowOf(this.activity).getNextStartedActivity();

		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/help?page=2"), intent.getData());
		this.activity.exitApp();
		assertTrue(this.activity.isFinishing());
	}
}
