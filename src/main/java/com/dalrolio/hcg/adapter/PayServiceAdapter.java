/*
 * Bridges Unity game code to the ElexPay billing client. Unity calls the static methods to start
 * the client, log in, buy and tear down, and purchase results come back through a callback that is
 * turned into Unity messages. initialize must run first, while a current Unity activity exists. It
 * sets up ElexPay only when the build's pay channel is 1, so under any other channel no callback
 * is registered. Purchases started by doPay report through that callback, which passes each
 * product or order id to the matching notify method.
 */
package com.dalrolio.hcg.adapter;

import android.util.Log;

import com.dalrolio.pay.client.ElexPay;
import com.dalrolio.pay.client.callback.PayClientCallBack;
import com.dalrolio.pay.client.channel.ChannelParamInfo;
import com.dalrolio.pay.client.entity.PayInfo;
import com.unity3d.player.UnityPlayer;

public class PayServiceAdapter {

    /**
     * Credentials passed to ElexPay in initialize, together with the channel info.
     */
    private static final String APPID = "YOUR_APP_ID";

    private static final String APPKEY = "YOUR_APP_KEY";

    public static void initialize() {
        // The channel is fixed by the build config, so the switch chooses the store setup at build
        // time; only case 1 adds the license key parameter.
        ChannelParamInfo info = new ChannelParamInfo(BuildConfig.PAY_CHANNEL);
        switch (BuildConfig.PAY_CHANNEL) {
            case 1:
                info.put("PARAMKEY_ENCODEDGOOGLEKEY", "YOUR_GOOGLE_PLAY_LICENSE_KEY");
                // Each outcome is forwarded to Unity by the notify methods below.
                ElexPay.getsInstance().initialize(UnityPlayer.currentActivity, APPID, APPKEY, info, new PayClientCallBack() {

                    @Override
                    public void onPaySuccess(String productId) {
                        notifyPaySuccess(productId);
                    }

                    @Override
                    public void onPayFail(String productId) {
                        notifyPayFail(productId);
                    }

                    @Override
                    public void onPayCancel(String productId) {
                        notifyPayCancel(productId);
                    }

                    @Override
                    public void onPayInfo(String orderId) {
                        notifyPayInfo(orderId);
                    }
                });
                break;
            default:
                break;
        }
    }

    public static void login(final String playerId, final String productIds) {
        // Runs the SDK login on the activity's UI thread rather than on the calling thread; the
        // parameters are final so the Runnable can capture them.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("PayServiceAdapter", "-------------------playerid: " + playerId + " productIds" + productIds);
                ElexPay.getsInstance().login(playerId, productIds);
            }
        });
    }

    public static void onDestory() {
        ElexPay.getsInstance().onDestory();
    }

    /**
     * Wraps the two ids in a PayInfo and returns nothing; success, failure, cancel and order info
     * are reported only through the callback registered in initialize.
     */
    public static void doPay(final String productId, final String itemId) {
        PayInfo payinfo = new PayInfo();
        payinfo.setProductId(productId);
        payinfo.setItemId(itemId);
        ElexPay.getsInstance().doPay(payinfo);
    }

    /**
     * Always switches debug mode on; this adapter offers no way to switch it off.
     */
    public static void setDebugMode() {
        ElexPay.getsInstance().setDebugMode(true);
    }

    /**
     * Each notify method logs the id and sends it to Unity's "DontDestory" object, which must
     * have a method of the outcome's name.
     */
    private static void notifyPaySuccess(String productId) {
        Log.d("PayServiceAdapter", "----------------- " + productId);
        UnityPlayer.UnitySendMessage("DontDestory", "onPaySuccess", productId);
    }

    private static void notifyPayFail(String productId) {
        Log.d("PayServiceAdapter", "----------------- " + productId);
        UnityPlayer.UnitySendMessage("DontDestory", "onPayFail", productId);
    }

    private static void notifyPayCancel(String productId) {
        Log.d("PayServiceAdapter", "----------------- " + productId);
        UnityPlayer.UnitySendMessage("DontDestory", "onPayCancel", productId);
    }

    private static void notifyPayInfo(String orderId) {
        Log.d("PayServiceAdapter", "----------------- " + orderId);
        UnityPlayer.UnitySendMessage("DontDestory", "onPayInfo", orderId);
    }
}
