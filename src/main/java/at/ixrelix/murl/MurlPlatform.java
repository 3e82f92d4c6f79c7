/*
 * An Android activity base that hosts a GL view and answers calls for text rendering into bitmaps,
 * in-app billing, dialogs, URL requests, browser launches and whole-file reads. onCreate builds
 * the objects in a fixed order: subclass configuration, optional startup view, MurlConfiguration,
 * MurlJniBridge, the GL view, then BillingHelper and DialogManager, which both take the GL view.
 * Lifecycle callbacks and the back key are forwarded to the GL view, and onDestroy tears these
 * objects down again. Text surfaces live in a map keyed by surface id that the text methods share.
 */
package at.ixrelix.murl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class MurlPlatform extends Activity
{
	public MurlPlatform()
	{
		// Filled by createTextSurface and emptied by removeSurface; every text method looks a
		// surface up here by id.
		this.surfaces = new HashMap<Integer, TextSurface>();
	}

	// --- abstract methods to be implemented in derived clases ---
	protected abstract void			configure();
	/**
	 * onCreate casts the result to MurlGLView, so an override must return that type or a
	 * ClassCastException is thrown.
	 */
	protected abstract View			createGLView();

	/**
	 * Default factory used by initBillingService; a subclass may override it to supply its own
	 * service.
	 */
	protected MurlInAppBillingService createBillingService()
	{
		return new MurlInAppBillingService();
	}

	/**
	 * Returning null makes onCreate use MurlConfiguration(true); a non-null result must be a
	 * MurlStartupView, because onCreate casts it and applies it to a MurlConfiguration(false).
	 */
	protected View createStartupView()
	{
		return null;
	}

	// --- public members ---
	public final MurlJniBridge getJniBridge()
	{
		return this.jniBridge;
	}

	/**
	 * Copies the whole bitmap into a new packed ARGB array with stride equal to the width, so a
	 * 4x2 surface yields 8 ints, row by row. An unknown id returns null.
	 */
	public final int[] getSurfacePixels(int surfaceId)
	{
		TextSurface	surface = this.surfaces.get(surfaceId);

		if (surface == null)
			return null;

		int[]		pixels = new int[surface.height * surface.width];
		surface.bitmap.getPixels(pixels, 0, surface.width, 0, 0, surface.width, surface.height);

		return pixels;
	}

	/**
	 * The id comes from TextSurface; if an id already in the map is returned again, put replaces
	 * the older surface.
	 */
	public final int createTextSurface(int width, int height)
	{
		TextSurface	surface = new TextSurface(this, width, height);

		this.surfaces.put(surface.id, surface);

		return surface.id;
	}

	public final void removeSurface(int surfaceId)
	{
		this.surfaces.remove(surfaceId);
	}

	/**
	 * In drawText, 1 centres and 2 aligns to the right or bottom edge; any other value leaves the
	 * offset at 0, meaning left or top.
	 */
	public final void setTextAlignment(int surfaceId, int horizontal, int vertical)
	{
		TextSurface	surface = this.surfaces.get(surfaceId);

		if (surface != null)
		{
			surface.horizontalAlign = horizontal;
			surface.verticalAlign = vertical;
		}
	}

	/**
	 * Stored only; the values take effect on the next drawText call.
	 */
	public final void setTextOffset(int surfaceId, float topOffset, float bottomOffset, float lineSpacing)
	{
		TextSurface	surface = this.surfaces.get(surfaceId);

		if (surface != null)
		{
			surface.topOffset = topOffset;
			surface.bottomOffset = bottomOffset;
			surface.lineSpacing = lineSpacing;
		}
	}

	public final void setTextColors(int surfaceId, int textColor, int backgroundColor)
	{
		TextSurface	surface = this.surfaces.get(surfaceId);

		if (surface != null)
		{
			// The background colour is used only when drawText erases the bitmap, while the text
			// colour goes to the paint at once.
			surface.color = textColor;
			surface.backgroundColor = backgroundColor;
			surface.paint.setColor(surface.color);
		}
	}

	public final void setTextFont(int surfaceId, String fontName, float fontSize)
	{
		TextSurface	surface = this.surfaces.get(surfaceId);

		if (surface != null)
		{
			surface.fontName = fontName;
			surface.fontSize = fontSize;
			// The family name is always combined with the bold style.
			surface.typeface = Typeface.create(fontName, Typeface.BOLD);
			surface.paint.setTypeface(surface.typeface);
			surface.paint.setTextSize(fontSize);
		}
	}

	public final void drawText(int surfaceId, String text, float x, float y)
	{
		TextSurface	surface = this.surfaces.get(surfaceId);

		if (surface == null)
			return;

		// Each call clears the whole bitmap first, so a surface holds only the text from its
		// latest drawText call.
		surface.bitmap.eraseColor(surface.backgroundColor);

		float	toff = surface.topOffset;		// text box top offset
		float	boff = surface.bottomOffset;		// text box bottom offset
		float	lsp = surface.lineSpacing;	// line spacing
		// Each following line's baseline moves down by this many pixels.
		float	yd = toff + boff + lsp;		// vertical displacement (line units)
		String[] strings = text.split("\n");

		// split drops trailing empty strings, so text made only of newlines such as "\n\n" gives
		// no lines, and the surface stays erased.
		if (strings.length == 0)
			return;

		float[]	lineLengths = new float[strings.length];
		Rect	bounds = new Rect();

		for (int i = 0; i < strings.length; i++)
		{
			surface.paint.getTextBounds(strings[i], 0, strings[i].length(), bounds);
			// The right edge of the ink bounds serves as the line width for alignment.
			lineLengths[i] = bounds.right;
		}

		// Example: 3 lines with toff 10, boff 4 and lsp 2 give 3*14 + 2*2 = 46; centred in a
		// 100-pixel-high surface this makes yoffset (100-46)/2 = 27.
		float	totalHeight = (strings.length * (toff + boff)) + ((strings.length - 1) * lsp);
		float	yoffset = 0;
		float	xoffset;

		switch (surface.verticalAlign)
		{
		case 1:
			yoffset += (surface.height - totalHeight) / 2;
			break;
		case 2:
			yoffset += surface.height - totalHeight;
			break;
		}

		// The first baseline sits topOffset below the aligned top; with the example above and y =
		// 0 the baselines are 37, 53 and 69.
		y = surface.topOffset + y + yoffset;

		for (int i = 0; i < strings.length; i++)
		{
			xoffset = 0;

			switch (surface.horizontalAlign)
			{
			case 1:
				// Example: surface width 200 and line width 80 give a centred offset of 60; the
				// caller's x is then added to every alignment.
				xoffset += (surface.width - lineLengths[i]) / 2;
				break;
			case 2:
				xoffset += surface.width - lineLengths[i];
				break;
			}

			surface.canvas.drawText(strings[i], x + xoffset, y, surface.paint);
			y += yd;
		}
	}

	public final void purchaseProduct(String productId)
	{
		D("MurlPlatform::PurchaseAppStoreProduct(): " + "id=" + productId);
		this.billing.purchase(productId);
	}

	public final int consumeProduct(String productId)
	{
		D("MurlPlatform::ConsumeAppStoreProduct(): " + "id=" + productId);
		return this.billing.consume(productId);
	}

	public final void queryPurchases()
	{
		this.billing.query();
	}

	public final int isBillingReady()
	{
		// Billing state is reported as 1 or 0 in place of a boolean.
		return this.billing.isReady() ? 1 : 0;
	}

	public final int startBilling()
	{
		this.billing.start();
		// Returns 1 whatever the billing start does.
		return 1;
	}

	public final int stopBilling()
	{
		this.billing.stop();
		return 1;
	}

	public final void postUrlRequest(long taskId, String url)
	{
		D("MurlPlatform::PostUrlRequest(), id=" + Long.toString(taskId) + ", url=" + url);
		// Each request gets its own UrlRequestTask, started at once and tied to the GL view and
		// the caller's task id.
		new UrlRequestTask(this.glView, taskId, url).start();
	}

	public final void exitApp()
	{
		this.finish();
	}

	public final void openUrl(String url)
	{
		try
		{
			// Failures such as no activity able to handle the URI are caught; because D is empty,
			// they are dropped without a trace.
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (Exception ex)
		{
			D("MurlPlatform::OpenUrl(), Exception: " + ex.toString());
		}
	}

	public final int getDialogState(int dialogId)
	{
		return this.dialogManager.getState(dialogId);
	}

	public final int getDialogProgress(int dialogId)
	{
		return this.dialogManager.getProgress(dialogId);
	}

	/**
	 * Wires the context and platform into the service from the overridable factory and hands it
	 * back without keeping it.
	 */
	public final MurlInAppBillingService initBillingService()
	{
		MurlInAppBillingService		billingService = this.createBillingService();

		billingService.setContext(this);
		billingService.setPlatform(this);

		return billingService;
	}

	public final void showAlert(int alertId, String message)
	{
		this.dialogManager.show(alertId, message);
	}

	public final int showPromptDialog(String title, String buttonCaptions)
	{
		return this.dialogManager.showPrompt(title, buttonCaptions);
	}

	public final void openDialog(int dialogId)
	{
		this.dialogManager.show(dialogId);
	}

	public final void showDialogAsync(final int dialogId)
	{
		// View.post queues the work on the UI thread, so the dialog manager is touched from there
		// even when the caller runs elsewhere.
		this.glView.post(new Runnable()
		{
			public void run()
			{
				dialogManager.show(dialogId);
			}
		});
	}

	public final void dismissDialogAsync(final int dialogId)
	{
		this.glView.post(new Runnable()
		{
			public void run()
			{
				dialogManager.dismiss(dialogId);
			}
		});
	}

	public final byte[] readMappedFile(String fileName, String fileCategory)
	{
		byte[] buffer = null;

		try
		{
			InputStream is = null;

			D("MurlPlatform::MapFile(" + fileName + ", " + fileCategory + ")");

			// RESOURCE files are read from the app's assets; every other category is resolved
			// against a directory from the configuration.
			if (fileCategory.compareTo("RESOURCE") == 0)
			{
				is = this.getAssets().open(fileName);
			}
			else
			{
				String		fileCategoryPath = "";

				if (fileCategory.compareTo("ROOT") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathRoot;
				else if (fileCategory.compareTo("APPLICATION") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathApplication;
				else if (fileCategory.compareTo("CURRENT") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathCurrent;
				else if (fileCategory.compareTo("RESOURCE") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathResource;
				else if (fileCategory.compareTo("SHARED") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathShared;
				else if (fileCategory.compareTo("PRIVATE") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathPrivate;
				else if (fileCategory.compareTo("CACHE") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathCache;
				else if (fileCategory.compareTo("TEMPORARY") == 0)
					fileCategoryPath = this.configuration.mFileCategoryPathTemporary;

				File	file = new File(fileCategoryPath, fileName);

				D("MurlPlatform::MapFile(), open file stream from '" + file.getAbsolutePath() + "'");
				is = new FileInputStream(file);
			}

			if (is != null)
			{
				ByteArrayOutputStream	out = new ByteArrayOutputStream();
				byte[]					chunk = new byte[4096];
				int						size;

				// Reads in 4096-byte chunks until read returns -1, so the whole file ends up in
				// memory.
				while ((size = is.read(chunk)) != -1)
					out.write(chunk, 0, size);
				is.close();
				buffer = out.toByteArray();
			}
		}
		catch (IOException e)
		{
			// if the file was not found, return null
		}

		// Null when the category was RESOURCE-less and no stream opened, or when any IOException
		// occurred, including a missing file.
		return buffer;
	}

	// --- Overridden events from Activity class ---
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set on the window, so this stays
		// first after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.initialized = false;
		this.targetFps = 10;

		// Runs before the startup view and configuration exist, so the subclass sets itself up
		// before anything below uses it.
		this.configure();

		this.startupView = (MurlStartupView)this.createStartupView();

		if (this.startupView != null)
		{
			this.configuration = new MurlConfiguration(false);
			this.startupView.apply(this.configuration);
		}
		else
		{
			this.configuration = new MurlConfiguration(true);
		}

		// Init runs after the startup view has applied its settings, so those settings take part
		// in initialisation.
		this.configuration.Init(this);

		D("MurlPlatform::CreateConfig(): " +
			"w=" + this.configuration.mDisplaySurfaceWidth + ", " +
			"h=" + this.configuration.mDisplaySurfaceHeight);

		this.jniBridge = new MurlJniBridge();
		this.jniBridge.Init(this);

		// The GL view is created after the JNI bridge and configuration because its init receives
		// the configuration; billing and dialogs below need the GL view.
		this.glView = (MurlGLView)this.createGLView();
		this.glView.setFocusable(true);
		this.glView.setFocusableInTouchMode(true);
		this.glView.init(this, this.configuration);

		this.billing = new BillingHelper(this, this.glView);
		this.billing.setup();

		this.dialogManager = new DialogManager(this, this.glView);
	}

	@Override
	protected void onDestroy()
	{
		// Teardown destroys the GL view before billing and the JNI bridge, roughly the reverse of
		// creation.
		super.onDestroy();

		this.glView.destroy();

		this.dialogManager = null;

		this.billing.destroy();
		this.billing = null;

		this.jniBridge.DeInit();
		this.jniBridge = null;
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        D("MurlPlatform::onConfigurationChanged(): newConfig=" + newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

	@Override
	protected void onStart()
	{
		super.onStart();
		this.glView.onStartView();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		this.glView.onRestartView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.glView.onResumeView();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		this.glView.onPauseView();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		this.glView.onStopView();
		// Billing is stopped whenever the activity leaves the foreground, not only on destroy.
		this.stopBilling();
	}

	@Override
	protected Dialog onCreateDialog (int dialogId)
	{
		D("MurlPlatform::onCreateDialog(): id=" + dialogId);
		return this.dialogManager.create(dialogId);
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so the default finish on back never happens; the GL view alone
		// handles the key.
		this.glView.onBackKey();
	}

	// --- public members ---
	public final void pauseRendering()
	{
		this.glView.pause();
	}

	public final void resumeRendering()
	{
		this.glView.resume();
	}

	// --- private members ---

	// debug trace output, disabled in this build
	private static void D(String message)
	{
	}

	private MurlJniBridge		jniBridge;
	private MurlGLView			glView;
	private MurlStartupView		startupView;
	private MurlConfiguration	configuration;
	private BillingHelper		billing;
	private DialogManager		dialogManager;
	/**
	 * Set to false and 10 in onCreate before configure runs.
	 */
	private boolean				initialized;
	private int					targetFps;
	private HashMap<Integer, TextSurface>	surfaces;

	static int			counter = 1;
}
