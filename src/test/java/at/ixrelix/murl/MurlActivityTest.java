/*
 * Checks that the activity hands its lifecycle to the engine in order, and that it sizes its
 * surface from the display or from a startup view. StartupActivity supplies a 320 by 200 startup
 * view for the second case.
 */
package at.ixrelix.murl;

import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class MurlActivityTest extends PlatformTest
{
	public static class StartupActivity extends MurlActivity
	{
		@Override
		protected View createStartupView()
		{
			return new MurlStartupView(this, 320, 200);
		}
	}

	@Test
	public void startsAndHandsLifecycleToEngine()
	{
		MurlGLView		view = (MurlGLView)((ViewGroup)this.activity.findViewById(android.R.id.content)).getChildAt(0);

		assertTrue(view.isFocusable());
		assertSame(this.activity, NativeEngine.platform);
		// Setup through resume yields "start" then "resume", and the engine was created with this
		// activity.
		assertEquals(Arrays.asList("start", "resume"), NativeEngine.events);

		// Back reaches the engine as an event and does not finish the activity.
		this.activity.onBackPressed();
		assertFalse(this.activity.isFinishing());
		this.activity.pauseRendering();
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());
		this.activity.resumeRendering();
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());

		this.controller.pause().stop().restart().destroy();
		// A restart is followed by another "start", and after destroy the engine no longer holds
		// the platform.
		assertEquals(Arrays.asList("start", "resume", "back", "pause", "stop", "restart", "start", "destroy"), NativeEngine.events);
		assertNull(NativeEngine.platform);
	}

	@Test
	public void surfaceSizeIsTheDisplaysOrTheStartupViews()
	{
		MurlConfiguration	configuration = ReflectionHelpers.getField(this.activity, "configuration");

		assertEquals(this.activity.getResources().getDisplayMetrics().heightPixels, configuration.mDisplaySurfaceHeight);
		configuration = ReflectionHelpers.getField(Robolectric.setupActivity(StartupActivity.class), "configuration");
		assertEquals(320, configuration.mDisplaySurfaceWidth);
		assertEquals(200, configuration.mDisplaySurfaceHeight);
	}
}
