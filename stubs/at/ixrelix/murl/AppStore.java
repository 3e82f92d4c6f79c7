// Stand-in for the app store's billing service, which can't be reached here. Nothing is paid: a
// product is bought only when a test has added it to paidIds. What was bought is kept until it is
// consumed.
package at.ixrelix.murl;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppStore
{
	static final Set<String>			paidIds = new HashSet<String>();
	private static final Set<String>	owned = new HashSet<String>();

	static AppStore connect(Context context)
	{
		return new AppStore();
	}

	boolean purchase(Activity activity, String productId)
	{
		return paidIds.contains(productId) && owned.add(productId);
	}

	boolean consume(String productId)
	{
		return owned.remove(productId);
	}

	List<String> owned()
	{
		return new ArrayList<String>(owned);
	}
}
