/*
 * A platform activity with no extra configuration that draws through a MurlGLView.
 */
package at.ixrelix.murl;

import android.view.View;

public class MurlActivity extends MurlPlatform
{
	@Override
	protected void configure()
	{
	}

	@Override
	protected View createGLView()
	{
		return new MurlGLView(this);
	}
}
