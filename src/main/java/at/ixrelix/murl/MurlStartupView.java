/*
 * Carries a surface size fixed by its creator. apply writes that size over a configuration's width
 * and height, for example 320 by 200 in the startup test.
 */
package at.ixrelix.murl;

import android.content.Context;
import android.view.View;

public class MurlStartupView extends View
{
	public MurlStartupView(Context context, int width, int height)
	{
		super(context);
		this.surfaceWidth = width;
		this.surfaceHeight = height;
	}

	public void apply(MurlConfiguration configuration)
	{
		configuration.mDisplaySurfaceWidth = this.surfaceWidth;
		configuration.mDisplaySurfaceHeight = this.surfaceHeight;
	}

	private int		surfaceWidth;
	private int		surfaceHeight;
}
