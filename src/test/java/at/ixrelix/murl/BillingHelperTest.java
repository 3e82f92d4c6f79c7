/*
 * Checks billing through the activity. A product counts as paid only after it is added to
 * AppStore.paidIds. Purchase and query results are read back from the engine's event list with
 * await.
 */
package at.ixrelix.murl;

import static org.junit.Assert.*;

import org.junit.Test;

public class BillingHelperTest extends PlatformTest
{
	@Test
	public void paidProductIsBoughtQueriedAndConsumed() throws Exception
	{
		AppStore.paidIds.add("gold");
		this.activity.startBilling();
		this.activity.purchaseProduct("gold");
		assertEquals("product gold 1", await("product gold"));
		// Cleared so that the next await can't match the purchase's event instead of the query's.
		NativeEngine.events.clear();
		this.activity.queryPurchases();
		assertEquals("product gold 1", await("product gold"));
		assertEquals(1, this.activity.consumeProduct("gold"));
		// The first consume removed the product, so a second consume gives 0.
		assertEquals(0, this.activity.consumeProduct("gold"));
	}

	@Test
	public void unpaidOrNotStartedBuysNothing() throws Exception
	{
		AppStore.paidIds.add("silver");
		assertEquals(0, this.activity.isBillingReady());
		this.activity.purchaseProduct("silver");
		assertEquals("product silver 0", await("product silver"));

		this.activity.startBilling();
		assertEquals(1, this.activity.isBillingReady());
		this.activity.purchaseProduct("bronze");
		assertEquals("product bronze 0", await("product bronze"));
		this.activity.stopBilling();
		assertEquals(0, this.activity.isBillingReady());

		this.activity.startBilling();
		// Pausing and stopping the activity must leave billing not ready, even though it was
		// started.
		this.controller.pause().stop();
		assertEquals(0, this.activity.isBillingReady());
	}
}
