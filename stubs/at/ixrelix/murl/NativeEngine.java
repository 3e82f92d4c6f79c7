// Stand-in for the native engine library, which can't be built here: it keeps the platform it was
// created with and a list of what it was handed, and draws nothing.
package at.ixrelix.murl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeEngine
{
	static MurlPlatform			platform;
	static final List<String>	events = Collections.synchronizedList(new ArrayList<String>());

	static void create(MurlPlatform platform)
	{
		NativeEngine.platform = platform;
		events.clear();
	}

	static void destroy()
	{
		platform = null;
	}

	static void handle(String event)
	{
		events.add(event);
	}
}
