/*
 * Robolectric tests of vivo payments. A price is converted to fen and the order is signed, and a
 * purchase is delivered to Unity only when vivo reports it paid. An unknown result is settled by
 * querying the order, and orders missed outside the pay flow are delivered by price. Each test
 * sets the SDK's pay and query results, then reads the SDK log and the Unity messages.
 */
package com.pridavel.game.bmngc;

import com.pridavel.game.bmngc.bean.OrderBean;
import com.pridavel.game.bmngc.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VivoTest {

    /**
     * True once any order has been reported complete to vivo.
     */
    private static boolean notified() {
        return Launch.logText("VivoUnionSDK").contains("sendCompleteOrderNotification");
    }

    @Test
    public void paidPurchaseIsSignedInFenAndDelivered() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();
        // Result code 0 means paid.
        VivoUnionSDK.setPayResultForTest(0);

        // A price of "6.99" becomes the amount "699" in fen.
        activity.buyItem("gem", "6.99");

        assertEquals("699", activity.cpOrderAmount);
        // Recomputes the signature from an OrderBean with the same fields, then requires it in the
        // logged pay info together with the uid returned at login.
        String signature = VivoSign.getSignature(new OrderBean(activity.cpPayOrderNumber, "gem", "",
                "699", "gem", "gem", activity.getRoleInfoBean()));
        String pay = Launch.logText("VivoUnionSDK");
        // The trailing comma anchors the value, so a longer order number containing this one
        // cannot match.
        assertTrue(pay, pay.contains("cpOrderNo=" + activity.cpPayOrderNumber + ","));
        assertTrue(pay, pay.contains("vivoSignature=" + signature + ", extUid=standin-uid}"));
        assertEquals(List.of("AndroidHelper.AdBuySucCallback(1)"), Launch.unityMessages());
        assertTrue(notified());
    }

    @Test
    public void unknownPayResultIsQueriedAndDeliveredByPrice() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();
        // With -100 the result is unknown; the activity queries the order, the query answers paid,
        // and the item is picked by price: "30" gives 102.
        VivoUnionSDK.setPayResultForTest(-100);
        VivoUnionSDK.setQueriesPaidForTest(true);

        activity.buyItem("gem", "30");

        assertEquals(List.of("AndroidHelper.MissedBuyCallback(102)"), Launch.unityMessages());
        assertTrue(notified());
    }

    @Test
    public void unpaidPurchaseDeliversNothing() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();

        // The first purchase gets the default unpaid result and the second gets -100 with queries
        // unpaid, so neither is delivered or confirmed.
        activity.buyItem("gem", "6");
        VivoUnionSDK.setPayResultForTest(-100);
        activity.buyItem("gem", "6");

        assertTrue(Launch.unityMessages().isEmpty());
        assertTrue(!notified());
    }

    @Test
    public void missedOrderIsCachedAtLoginAndDeliveredOnce() throws Exception {
        // Queued before launch, so the activity's login hands this completed order to its handler,
        // which confirms it at once.
        VivoUnionSDK.queueCompletedOrderForTest("cp-1", "trans-1", "600");
        VivoUnionSDK.setQueriesPaidForTest(true);
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();
        assertTrue(notified());

        activity.GetMissedBuy();
        // A second call finds nothing left, so the order reaches Unity only once.
        activity.GetMissedBuy();

        assertEquals(List.of("AndroidHelper.MissedBuyCallback(101)"), Launch.unityMessages());
    }

    @Test
    public void missedPricesMapToItems() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();

        // Prices in fen map to items: 600 to 101, 3000 to 102, 6800 to 103, and 100 also to 103.
        for (String price : new String[] {"600", "3000", "6800", "100"}) {
            activity.comsumeMissedPurchase(price);
        }

        assertEquals(List.of("AndroidHelper.MissedBuyCallback(101)", "AndroidHelper.MissedBuyCallback(102)",
                "AndroidHelper.MissedBuyCallback(103)", "AndroidHelper.MissedBuyCallback(103)"),
                Launch.unityMessages());
    }

    @Test
    public void signatureLeavesOutEmptyValuesSortsKeysAndAppendsKeyDigest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("extInfo", "");
        params.put("amount", "600");

        // md5("amount=600&b=2&" + md5("key"))
        assertEquals("1db16f54f749d6465e0d17ba27c97088", VivoSignUtils.getVivoSign(params, "key"));
    }
}
