/*
 * Base class for pay channels. doPay and doSubscribe mark the PayInfo, keep it as the current pay
 * and start PayActivity. The outcome then comes through callPayFailed, callPayCancel or
 * paySuceessCallBackAndNotifyPayServer, which end the current pay and tell the game's
 * PayClientCallBack. A paid purchase is cached with addHistoryCacheOrder before it is reported,
 * and removed only once the pay server accepts it, so the cache holds purchases the server has not
 * yet accepted. loadParams supplies the context and callback that every pay uses.
 */
package com.dalrolio.pay.client.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrolio.pay.client.activity.PayActivity;
import com.dalrolio.pay.client.callback.PayClientCallBack;
import com.dalrolio.pay.client.callback.PayServerCallBack;
import com.dalrolio.pay.client.entity.PayInfo;
import com.dalrolio.pay.client.entity.PayServerResult;
import com.dalrolio.utils.ActivityHelper;
import com.dalrolio.utils.ElexLog;
import com.dalrolio.utils.ElexSystem;
import com.dalrolio.utils.NetUtil;
import com.dalrolio.utils.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pay channel: starts PayActivity for each pay, hands the outcome to the game's callback and
 * reports paid purchases to the pay server.
 */
public abstract class Channel {

    /**
     * The pay server's request type for a paid purchase; 0, which PayActivity sends, creates an
     * order.
     */
    public static final int PAY_SERVER_REPORT_PAID = 1;

    protected Context mContext;
    protected ChannelParamInfo mParamInfo;
    protected boolean mInitSuccess = false;
    /**
     * login replaces this with the list it is given; it is the list ElexPay.login built.
     */
    protected List<String> mProductIds = new ArrayList<String>();
    private PayClientCallBack mPayCallBack;
    /**
     * The pay PayActivity is running for; endPay reads its product id and clears it.
     */
    private PayInfo mCurrentPayInfo;

    public void loadParams(Context context, ChannelParamInfo paramInfo, PayClientCallBack payCallBack) {
        mContext = context;
        mParamInfo = paramInfo;
        mPayCallBack = payCallBack;
    }

    public void initlize() {
    }

    public void onDestory() {
        // Only the flag is reset; the context, callback and product ids stay.
        mInitSuccess = false;
    }

    /**
     * Keeps the game's product ids and looks for purchases left over.
     */
    public void login(List<String> productIds) {
        mProductIds = productIds;
        queryHistoryCacheOrder();
    }

    public void doPay(PayInfo payInfo) {
        // The flag is set on the PayInfo before it is put in the Intent, so the extra carries it.
        payInfo.setSubscribe(false);
        startPayActivity(payInfo);
    }

    public void doSubscribe(PayInfo payInfo) {
        payInfo.setSubscribe(true);
        startPayActivity(payInfo);
    }

    private void startPayActivity(PayInfo payInfo) {
        // A new pay replaces any current one, so only the latest pay's product id reaches the
        // callback.
        mCurrentPayInfo = payInfo;
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("PayInfo", payInfo);
        if (!(mContext instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract boolean doPay(Activity activity, PayInfo payInfo);

    public abstract boolean doSubscribe(Activity activity, PayInfo payInfo);

    public abstract void queryHistoryCacheOrder();

    public abstract void addHistoryCacheOrder(String indexId, String payJsonString, String channelPayInfoJsonString);

    public abstract void removeHistoryCacheOrder(String indexId);

    public abstract int getChannelCode();

    public abstract String getChannelName();

    /**
     * The pay has ended: the activity PayActivity put in as "Pay" is finished. Gives the pay's
     * product id.
     */
    private String endPay() {
        // With no current pay, as after an earlier end, the callback gets "" as the product id.
        String productId = mCurrentPayInfo == null ? "" : mCurrentPayInfo.getProductId();
        mCurrentPayInfo = null;
        ActivityHelper.getsInstance().removeActivity("Pay");
        return productId;
    }

    public void callPayFailed(String errMessage) {
        ElexLog.i("pay failed: " + errMessage);
        String productId = endPay();
        // mPayCallBack is null until loadParams; without it the pay still ends, but the game hears
        // nothing.
        if (mPayCallBack != null) {
            mPayCallBack.onPayFail(productId);
        }
    }

    public void callPayCancel() {
        String productId = endPay();
        if (mPayCallBack != null) {
            mPayCallBack.onPayCancel(productId);
        }
    }

    public void callPayInfo(String payInfoJson) {
        if (mPayCallBack != null) {
            mPayCallBack.onPayInfo(payInfoJson);
        }
    }

    /**
     * Keeps the paid purchase, then reports it to the pay server. When the server takes it (code
     * 0) it is removed, which consumes it, and the game hears of the success when isResultCallBack;
     * otherwise it stays kept and the next inventory query reports it again.
     */
    protected void paySuceessCallBackAndNotifyPayServer(int productType, String payOrderId, String channelOrderId,
            String userId, JSONObject tokenData, final String indexId, String channelPayInfoJson,
            final boolean isResultCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payOrderId", payOrderId);
            jsonObject.put("productType", productType);
            jsonObject.put("channelOrderId", channelOrderId);
            jsonObject.put("uid", userId);
            jsonObject.put("appId", ElexSystem.getAppId());
            jsonObject.put("payPf", getChannelName());
            jsonObject.put("tokenData", tokenData);
            // The sign is computed after the other fields are put, so the object it is given
            // already holds them all.
            jsonObject.put("md5Token", SignUtil.createPaySign(jsonObject));
        } catch (JSONException e) {
            // A JSON failure is only printed; the order is still cached and reported with whatever
            // fields were put.
            e.printStackTrace();
        }
        // The order is cached before the request, so a report lost with the process or the network
        // is still in the cache.
        addHistoryCacheOrder(indexId, jsonObject.toString(), channelPayInfoJson);

        NetUtil.connectPayServer(jsonObject.toString(), PAY_SERVER_REPORT_PAID, new PayServerCallBack() {
            @Override
            public void onResponse(PayServerResult result) {
                if (result.getCode() == 0) {
                    removeHistoryCacheOrder(indexId);
                    // With isResultCallBack false, the order is removed silently and the game gets
                    // no success call for it.
                    if (isResultCallBack) {
                        String productId = endPay();
                        if (mPayCallBack != null) {
                            mPayCallBack.onPaySuccess(productId);
                        }
                    }
                } else {
                    // A non-zero code is handled like a transport error: it is logged, and is a
                    // failure of the current pay when isResultCallBack is true.
                    onError(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                ElexLog.i("pay report not taken, errCode:" + errCode + " errMessage:" + errMessage);
                if (isResultCallBack) {
                    callPayFailed("pay report not taken");
                }
            }
        });
    }
}
