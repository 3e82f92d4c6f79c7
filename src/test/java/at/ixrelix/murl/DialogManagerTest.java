/*
 * Drives alerts and prompts through the activity and checks the state and progress the engine
 * would poll. Each show is posted to the main looper, so the tests idle it before looking at the
 * latest dialog.
 */
package at.ixrelix.murl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogManagerTest extends PlatformTest
{
	@Test
	public void alertAndPromptReportTheirButton()
	{
		this.activity.showAlert(5, "Level complete");
		idleMainLooper();
		assertEquals("Level complete", shadowOf(latest()).getMessage());
		// Open but unanswered: state -1, progress 1.
		assertEquals(-1, this.activity.getDialogState(5));
		assertEquals(1, this.activity.getDialogProgress(5));
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertEquals(0, this.activity.getDialogState(5));
		assertEquals(2, this.activity.getDialogProgress(5));

		int		id = this.activity.showPromptDialog("Quit game?", "Yes\nNo\nLater");

		idleMainLooper();
		// Prompt ids come from the shared counter, not from the alert's id 5.
		assertNotEquals(5, id);
		assertEquals(3, shadowOf(latest()).getItems().length);
		// Choosing item 1, "No", gives state 1 and progress 2.
		shadowOf(latest()).clickOnItem(1);
		assertEquals(1, this.activity.getDialogState(id));
		assertEquals(2, this.activity.getDialogProgress(id));
	}

	@Test
	public void showsAgainDismissesAndIgnoresUnknownIds()
	{
		int		id = this.activity.showPromptDialog("Quit game?", "Yes\nNo");

		idleMainLooper();
		shadowOf(latest()).clickOnItem(0);
		// Showing an already answered prompt again resets its state to -1.
		this.activity.showDialogAsync(id);
		idleMainLooper();
		assertTrue(latest().isShowing());
		assertEquals(-1, this.activity.getDialogState(id));
		assertEquals(1, this.activity.getDialogProgress(id));
		this.activity.dismissDialogAsync(id);
		idleMainLooper();
		assertFalse(latest().isShowing());
		assertEquals(2, this.activity.getDialogProgress(id));

		this.activity.showAlert(5, "Level complete");
		idleMainLooper();

		AlertDialog	alert = latest();

		// Opening alert 5 again yields a new dialog object, with progress back at 1.
		this.activity.openDialog(5);
		assertNotSame(alert, latest());
		assertEquals(1, this.activity.getDialogProgress(5));

		alert = latest();
		// Unknown id 99 shows nothing and reads state -1 and progress 0.
		this.activity.openDialog(99);
		assertSame(alert, latest());
		assertEquals(-1, this.activity.getDialogState(99));
		assertEquals(0, this.activity.getDialogProgress(99));
	}

	private static AlertDialog latest()
	{
		return (AlertDialog)ShadowAlertDialog.getLatestDialog();
	}
}
