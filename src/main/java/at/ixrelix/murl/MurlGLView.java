/*
 * Serves as both the GL surface and its own renderer, passing each surface size change and each
 * frame to the JNI bridge. Lifecycle calls become named app events. init must run before the
 * surface is used, because it fetches the bridge, fixes the buffer size, requests OpenGL ES 2 and
 * installs the renderer. pause and resume only switch between drawing on request and drawing
 * continuously.
 */
package at.ixrelix.murl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MurlGLView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	public MurlGLView(Context context)
	{
		super(context);
	}

	public void init(MurlPlatform platform, MurlConfiguration configuration)
	{
		this.jniBridge = platform.getJniBridge();
		this.getHolder().setFixedSize(configuration.mDisplaySurfaceWidth, configuration.mDisplaySurfaceHeight);
		// GLSurfaceView requires this call before setRenderer.
		this.setEGLContextClientVersion(2);
		this.setRenderer(this);
		platform.setContentView(this);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.jniBridge.surfaceChanged(width, height);
	}

	public void onDrawFrame(GL10 gl)
	{
		this.jniBridge.drawFrame();
	}

	public void onStartView()
	{
		this.jniBridge.appEvent("start");
	}

	public void onRestartView()
	{
		this.jniBridge.appEvent("restart");
	}

	/**
	 * The GL thread resumes before the engine hears "resume".
	 */
	public void onResumeView()
	{
		this.onResume();
		this.jniBridge.appEvent("resume");
	}

	/**
	 * The engine hears "pause" before the GL thread stops, so the engine's events bracket
	 * rendering.
	 */
	public void onPauseView()
	{
		this.jniBridge.appEvent("pause");
		this.onPause();
	}

	public void onStopView()
	{
		this.jniBridge.appEvent("stop");
	}

	public void onBackKey()
	{
		this.jniBridge.appEvent("back");
	}

	public void destroy()
	{
		this.jniBridge.appEvent("destroy");
	}

	public void pause()
	{
		this.setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void resume()
	{
		this.setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	private MurlJniBridge	jniBridge;
}
