/*
 * Holds a store connection that start opens and stop drops. Before start and after stop, every
 * call answers as if nothing is owned: isReady is false, purchase and consume fail, and query
 * returns an empty list. setContext must come before start, and setPlatform before purchase,
 * because those calls pass them on.
 */
package at.ixrelix.murl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MurlInAppBillingService
{
	public void setContext(Context context)
	{
		this.context = context;
	}

	public void setPlatform(MurlPlatform platform)
	{
		this.platform = platform;
	}

	public void start()
	{
		this.store = AppStore.connect(this.context);
	}

	public void stop()
	{
		this.store = null;
	}

	public boolean isReady()
	{
		return this.store != null;
	}

	public boolean purchase(String productId)
	{
		return this.store != null && this.store.purchase(this.platform, productId);
	}

	public boolean consume(String productId)
	{
		return this.store != null && this.store.consume(productId);
	}

	public List<String> query()
	{
		return (this.store != null) ? this.store.owned() : new ArrayList<String>();
	}

	private Context			context;
	private MurlPlatform	platform;
	private AppStore		store;
}
