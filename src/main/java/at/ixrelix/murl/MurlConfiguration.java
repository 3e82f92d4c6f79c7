/*
 * Collects the surface size and a directory for each file category from an Activity. Init must run
 * once the activity exists. Without useDisplaySize, width and height stay 0 unless something else
 * sets them, such as MurlStartupView.apply.
 */
package at.ixrelix.murl;

import android.app.Activity;
import android.util.DisplayMetrics;

public class MurlConfiguration
{
	public MurlConfiguration(boolean useDisplaySize)
	{
		this.useDisplaySize = useDisplaySize;
	}

	public void Init(Activity activity)
	{
		if (this.useDisplaySize)
		{
			DisplayMetrics	metrics = activity.getResources().getDisplayMetrics();

			this.mDisplaySurfaceWidth = metrics.widthPixels;
			this.mDisplaySurfaceHeight = metrics.heightPixels;
		}

		this.mFileCategoryPathRoot = "/";
		this.mFileCategoryPathApplication = activity.getApplicationInfo().dataDir;
		this.mFileCategoryPathCurrent = System.getProperty("user.dir");
		this.mFileCategoryPathResource = "";
		this.mFileCategoryPathShared = activity.getExternalFilesDir(null).getPath();
		this.mFileCategoryPathPrivate = activity.getFilesDir().getPath();
		this.mFileCategoryPathCache = activity.getCacheDir().getPath();
		// Temporary files share the cache directory, so both categories map to the same path.
		this.mFileCategoryPathTemporary = this.mFileCategoryPathCache;
	}

	public int		mDisplaySurfaceWidth;
	public int		mDisplaySurfaceHeight;
	public String	mFileCategoryPathRoot;
	public String	mFileCategoryPathApplication;
	public String	mFileCategoryPathCurrent;
	public String	mFileCategoryPathResource;
	public String	mFileCategoryPathShared;
	public String	mFileCategoryPathPrivate;
	public String	mFileCategoryPathCache;
	public String	mFileCategoryPathTemporary;

	/**
	 * Fixed at construction; Init only reads it.
	 */
	private boolean	useDisplaySize;
}
