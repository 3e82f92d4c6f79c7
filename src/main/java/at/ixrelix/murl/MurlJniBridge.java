package at.ixrelix.murl;

import java.nio.charset.StandardCharsets;

// The Java face of the native engine: native in a device build, here it calls the stand-in.
public class MurlJniBridge
{
	public void Init(MurlPlatform platform)
	{
		NativeEngine.create(platform);
	}

	public void DeInit()
	{
		NativeEngine.destroy();
	}

	public void surfaceChanged(int width, int height)
	{
		// A 320 by 200 surface gives "surface 320 200".
		NativeEngine.handle("surface " + width + " " + height);
	}

	public void drawFrame()
	{
		// the stand-in draws nothing
	}

	public void appEvent(String event)
	{
		NativeEngine.handle(event);
	}

	public void urlRequestDone(long taskId, int status, byte[] body)
	{
		// The body is decoded as UTF-8. An empty body leaves a trailing space, e.g. "url 43 0 ".
		NativeEngine.handle("url " + taskId + " " + status + " " + new String(body, StandardCharsets.UTF_8));
	}

	public void productState(String productId, int state)
	{
		// E.g. "product gold 1".
		NativeEngine.handle("product " + productId + " " + state);
	}
}
