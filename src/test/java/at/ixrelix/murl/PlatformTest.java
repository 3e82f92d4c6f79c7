/*
 * Base for the platform tests: each test gets a MurlActivity that Robolectric has built and taken
 * through setup.
 */
package at.ixrelix.murl;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTest
{
	protected ActivityController<MurlActivity>	controller = Robolectric.buildActivity(MurlActivity.class).setup();
	protected MurlActivity						activity = this.controller.get();

	// Engine events arrive on other threads.
	static String await(String prefix) throws InterruptedException
	{
		// Polls up to 500 times, 10 ms apart, about five seconds in all, and returns null if no
		// event starts with the prefix. Copying the list into an array lets other threads keep
		// adding while it is scanned.
		for (int i = 0; i < 500; i++, Thread.sleep(10))
			for (String event : NativeEngine.events.toArray(new String[0]))
				if (event.startsWith(prefix))
					return event;

		return null;
	}
}
