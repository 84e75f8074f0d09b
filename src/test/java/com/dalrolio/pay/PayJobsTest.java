/*
 * Drives PayServiceAdapter's pay and login flows under Robolectric against a local PayServer on a
 * free port, with billing answers set through TestBilling. setUp resets billing, builds the Unity
 * game activity and starts a server whose address goes into the PAY_SERVER_URL meta-data; tearDown
 * destroys the adapter and stops the server. Robolectric records started activities without
 * launching them, so waitUntil builds each one as a PayActivity while it polls and keeps it in
 * payActivities. Results are read from the game's messages, the ElexSdk log, the billing store and
 * whether the pay screens finished.
 */
package com.dalrolio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrolio.TestHost;
import com.dalrolio.hcg.adapter.PayServiceAdapter;
import com.dalrolio.pay.client.activity.PayActivity;
import com.dalrolio.pay.client.callback.PayServerCallBack;
import com.dalrolio.pay.client.channel.googleiabilling.util.IabHelper;
import com.dalrolio.pay.client.channel.googleiabilling.util.TestBilling;
import com.dalrolio.pay.client.entity.PayServerResult;
import com.dalrolio.utils.NetUtil;
import com.dalrolio.utils.SignUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private Application app;
    private PayServer server;
    /**
     * Holds every PayActivity that waitUntil launched, in start order, so tests can check
     * isFinishing to see that a pay screen closed. JUnit makes a new test instance for each test,
     * so the list starts empty each time.
     */
    private final List<Activity> payActivities = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestBilling.reset();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Each test starts with a server built with YOUR_APP_KEY; payFailsOnEachErrorPath swaps in
        // one built with another key to get a bad sign.
        startServer("YOUR_APP_KEY");
    }

    @After
    public void tearDown() {
        PayServiceAdapter.onDestory();
        server.stop();
    }

    private void startServer(String appKey) throws Exception {
        // Stops any earlier server first, so only one runs at a time.
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the server take a free port; getPort gives the port it got, and that port
        // goes into the URL the pay code reads.
        server = new PayServer(0, appKey);
        TestHost.setMetaData("PAY_SERVER_URL", "http://127.0.0.1:" + server.getPort() + "/pay");
    }

    /** Runs the main looper, and the activities that were started, until the condition holds. */
    private void waitUntil(BooleanSupplier condition) throws Exception {
        // The runnable drains the activities Robolectric recorded as started and sets each up
        // through resume, so the pay flow can go on. Every started intent is built as PayActivity,
        // whatever class it names.
        TestHost.waitUntil(condition, () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                payActivities.add(Robolectric.buildActivity(PayActivity.class, intent).setup().get());
            }
        });
    }

    private void waitForGame(String message) throws Exception {
        // Matches one exact line among the game's messages: waitForGame("onPayFail(gem_small)")
        // waits for "UnitySendMessage DontDestory.onPayFail(gem_small)".
        waitUntil(() -> TestHost.gameMessages().contains("UnitySendMessage DontDestory." + message));
    }

    private void initializeAndLogin() throws Exception {
        PayServiceAdapter.initialize();
        PayServiceAdapter.login("p1", "gem_small, gem_big");
        // Runs whatever the login posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doPayOrdersThenFailsWhereBillingAnswersUnpaid() throws Exception {
        initializeAndLogin();
        // No answer was set, so billing gives BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, the
        // default from TestBilling.reset, and the pay ends in onPayFail.
        PayServiceAdapter.doPay("gem_small", "item7");
        waitForGame("onPayFail(gem_small)");
        // Exactly one pay screen was launched for the one doPay, and it has finished.
        assertEquals(1, payActivities.size());
        assertTrue(payActivities.get(0).isFinishing());
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndReachesTheGame() throws Exception {
        initializeAndLogin();
        // This is the only answer under which the purchase counts as paid.
        TestBilling.nextPurchaseAnswers(IabHelper.BILLING_RESPONSE_RESULT_OK);
        PayServiceAdapter.doPay("gem_big", "item8");
        waitForGame("onPaySuccess(gem_big)");
        // No owned purchase is left, so the paid purchase was consumed after it was reported.
        assertEquals(0, TestBilling.ownedPurchases());
        assertTrue(payActivities.get(0).isFinishing());
    }

    /** Creates an order on the pay server, as PayActivity does, and gives its id. */
    private String createOrder() throws Exception {
        JSONObject request = new JSONObject().put("productId", "gem_big").put("uid", "p1");
        request.put("md5Token", SignUtil.createPaySign(request));
        // A one-element array lets the callback hand the id back, because a local captured by the
        // anonymous class must be effectively final.
        final String[] orderId = {null};
        NetUtil.connectPayServer(request.toString(), 0, new PayServerCallBack() {
            @Override
            public void onResponse(PayServerResult result) {
                orderId[0] = result.getBody("payOrderId");
            }

            @Override
            public void onError(int errCode, String errMessage) {
            }
        });
        // The callback arrives later, so the test polls until the id is set.
        waitUntil(() -> orderId[0] != null);
        return orderId[0];
    }

    @Test
    public void loginReportsLeftoverPurchasesAndStorePrices() throws Exception {
        PayServiceAdapter.initialize();
        // The leftover purchase carries an order id the server really issued, so its report is
        // taken and the purchase is consumed.
        TestBilling.addOwnedPurchase("gem_big", createOrder());
        // Details are added for gem_big and for other, which login does not ask for. gem_small
        // gets none, so onPayInfo lists only gem_big with its price.
        TestBilling.addSkuDetails("gem_big", "$4.99");
        TestBilling.addSkuDetails("other", "$1.00");
        PayServiceAdapter.login("p1", "gem_small,gem_big");
        waitUntil(() -> TestBilling.ownedPurchases() == 0);
        // The only game message is onPayInfo, so the leftover is consumed without an onPaySuccess
        // reaching the game.
        assertEquals(1, TestHost.gameMessages().size());
        assertEquals("UnitySendMessage DontDestory.onPayInfo([{\"productId\":\"gem_big\",\"price\":\"$4.99\"}])", TestHost.gameMessages().get(0));
    }

    @Test
    public void reportThePayServerRefusesKeepsThePurchase() throws Exception {
        PayServiceAdapter.initialize();
        // The server does not know this order id, so it refuses the report with errCode 2, the
        // purchase stays owned and the game hears nothing.
        TestBilling.addOwnedPurchase("gem_big", "no-such-order");
        PayServiceAdapter.login("p1", "gem_big");
        waitUntil(() -> ShadowLog.getLogsForTag("ElexSdk").stream().anyMatch(l -> l.msg.startsWith("pay report not taken, errCode:2")));
        assertEquals(1, TestBilling.ownedPurchases());
        assertTrue(TestHost.gameMessages().isEmpty());
    }

    @Test
    public void payFailsOnEachErrorPath() throws Exception {
        initializeAndLogin();
        // Empty product id: the order is made, billing refuses it.
        PayServiceAdapter.doPay("", "item1");
        // An empty product id shows up as onPayFail() with nothing in the brackets.
        waitForGame("onPayFail()");

        // The user cancels the purchase.
        TestBilling.nextPurchaseAnswers(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED);
        PayServiceAdapter.doPay("gem_small", "item2");
        waitForGame("onPayCancel(gem_small)");

        // A server with another app key refuses the sign.
        startServer("OTHER_KEY");
        PayServiceAdapter.initialize();
        PayServiceAdapter.doPay("gem_big", "item3");
        waitForGame("onPayFail(gem_big)");
        // The refusal shows only in the log, as errCode 1 with the message bad sign.
        assertTrue(ShadowLog.getLogsForTag("ElexSdk").stream().anyMatch(l -> l.msg.contains("errCode:1 errMessage:bad sign")));

        // No server answers.
        server.stop();
        PayServiceAdapter.initialize();
        PayServiceAdapter.doPay("gem_x", "item4");
        waitForGame("onPayFail(gem_x)");
        // Every pay screen launched across the four paths has finished, including the one that
        // ended in a cancel.
        for (Activity activity : payActivities) {
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void payActivityWithoutPayInfoFailsAndActivityResultEndsIt() throws Exception {
        PayServiceAdapter.initialize();
        // The activity gets no PayInfo extra, so it reports onPayFail() with an empty product and
        // finishes itself.
        Activity noInfo = Robolectric.buildActivity(PayActivity.class).setup().get();
        waitForGame("onPayFail()");
        assertTrue(noInfo.isFinishing());

        // The purchase screen's result goes to the channel, and the pay activity ends.
        com.dalrolio.pay.client.entity.PayInfo info = new com.dalrolio.pay.client.entity.PayInfo();
        info.setProductId("gem_small");
        // Only create runs, not setup, so the activity is still in the created state when the
        // result comes in.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(app, PayActivity.class).putExtra("PayInfo", info)).create().get();
        Intent buy = new Intent("com.android.vending.billing.PURCHASE");
        // startActivityForResult records the purchase intent; receiveResult then hands RESULT_OK
        // back with the same request code 3578, which reaches onActivityResult.
        pay.startActivityForResult(buy, 3578);
        shadowOf(pay).receiveResult(buy, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
    }
}
