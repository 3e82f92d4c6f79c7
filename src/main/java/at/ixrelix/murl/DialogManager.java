/*
 * Keeps alerts and prompts by id so the engine can open a dialog and later poll for its answer.
 * record stores an entry and posts show to the UI thread. show resets the answer and asks the
 * platform to show the dialog, create builds the dialog from the entry, and a click records the
 * answer. Progress reads 0 before showing, 1 while open and 2 once closed; an unknown id reads
 * state -1 and progress 0.
 */
package at.ixrelix.murl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.Hashtable;

class DialogManager
{
	DialogManager(MurlPlatform platform, MurlGLView glView)
	{
		this.platform = platform;
		this.glView = glView;
		// The engine's thread fills it, the UI thread reads it.
		this.dialogs = new Hashtable<Integer, DialogEntry>();
	}

	void show(int alertId, String message)
	{
		DialogEntry		entry = new DialogEntry();

		entry.message = message;
		this.record(alertId, entry);
	}

	/**
	 * Ids come from MurlPlatform.counter, the same sequence TextSurface draws on. Captions are
	 * split on newlines, so "Yes\nNo\nLater" gives three items.
	 */
	int showPrompt(String title, String buttonCaptions)
	{
		DialogEntry		entry = new DialogEntry();
		int				dialogId = MurlPlatform.counter++;

		entry.title = title;
		entry.captions = buttonCaptions.split("\n");
		this.record(dialogId, entry);

		return dialogId;
	}

	/**
	 * Ignores unknown ids. Showing again clears the last answer, so polling reads -1 until a new
	 * click.
	 */
	void show(int dialogId)
	{
		DialogEntry		entry = this.dialogs.get(dialogId);

		if (entry == null)
			return;

		entry.state = -1;
		entry.progress = 1;
		// Removing it first makes onCreateDialog build it again with fresh content.
		this.platform.removeDialog(dialogId);
		this.platform.showDialog(dialogId);
	}

	/**
	 * Progress moves to 2 only once create has built the dialog; an entry that was never built
	 * keeps its progress.
	 */
	void dismiss(int dialogId)
	{
		DialogEntry		entry = this.dialogs.get(dialogId);

		if (entry != null && entry.dialog != null)
		{
			entry.dialog.dismiss();
			entry.progress = 2;
		}
	}

	/**
	 * Returns null for an unknown id. With captions it builds a titled list, otherwise a message
	 * with a single OK button.
	 */
	Dialog create(int dialogId)
	{
		final DialogEntry	entry = this.dialogs.get(dialogId);

		if (entry == null)
			return null;

		AlertDialog.Builder		builder = new AlertDialog.Builder(this.platform);
		DialogInterface.OnClickListener	listener = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The OK button is index 0, a choice its own index.
				entry.state = (which == DialogInterface.BUTTON_POSITIVE) ? 0 : which;
				entry.progress = 2;
			}
		};

		if (entry.captions != null)
			builder.setTitle(entry.title).setItems(entry.captions, listener);
		else
			builder.setMessage(entry.message).setPositiveButton(android.R.string.ok, listener);

		// Only a button or a choice closes it, so the state always tells which.
		entry.dialog = builder.setCancelable(false).create();

		return entry.dialog;
	}

	int getState(int dialogId)
	{
		DialogEntry		entry = this.dialogs.get(dialogId);

		return (entry != null) ? entry.state : -1;
	}

	int getProgress(int dialogId)
	{
		DialogEntry		entry = this.dialogs.get(dialogId);

		return (entry != null) ? entry.progress : 0;
	}

	/**
	 * The entry is stored before show is posted, so polls find it at once and read -1 and 0 until
	 * show runs on the UI thread.
	 */
	private void record(final int dialogId, DialogEntry entry)
	{
		this.dialogs.put(dialogId, entry);

		this.glView.post(new Runnable()
		{
			public void run()
			{
				show(dialogId);
			}
		});
	}

	private static class DialogEntry
	{
		String		title;
		String		message;
		String[]	captions;
		int			state = -1;
		int			progress;
		Dialog		dialog;
	}

	private MurlPlatform					platform;
	private MurlGLView						glView;
	private Hashtable<Integer, DialogEntry>	dialogs;
}
