/*
 * Wraps the billing service the platform supplies. setup must come first, because every other
 * method goes through the stored service. Purchases and queries reach the engine as product
 * states: 1 for owned, 0 for not owned. consume hands its 1 or 0 straight back to the caller.
 */
package at.ixrelix.murl;

class BillingHelper
{
	BillingHelper(MurlPlatform platform, MurlGLView glView)
	{
		this.platform = platform;
		this.glView = glView;
	}

	void setup()
	{
		this.service = this.platform.initBillingService();
	}

	void start()
	{
		this.service.start();
	}

	void stop()
	{
		this.service.stop();
	}

	boolean isReady()
	{
		return this.service.isReady();
	}

	void destroy()
	{
		this.service.stop();
	}

	void purchase(String productId)
	{
		this.report(productId, this.service.purchase(productId) ? 1 : 0);
	}

	int consume(String productId)
	{
		return this.service.consume(productId) ? 1 : 0;
	}

	void query()
	{
		for (String productId : this.service.query())
			this.report(productId, 1);
	}

	/**
	 * Uses queueEvent so the engine's productState call runs on the GL render thread, not on the
	 * caller's thread.
	 */
	private void report(final String productId, final int state)
	{
		this.glView.queueEvent(new Runnable()
		{
			public void run()
			{
				platform.getJniBridge().productState(productId, state);
			}
		});
	}

	private MurlPlatform				platform;
	private MurlGLView					glView;
	private MurlInAppBillingService		service;
}
