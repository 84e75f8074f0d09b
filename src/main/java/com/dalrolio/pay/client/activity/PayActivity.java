/*
 * Starts a purchase: onCreate reads the PayInfo extra and asks the pay server to create an order,
 * and a reply carrying a payOrderId hands the purchase to the current payment channel as a payment
 * or subscription. Each failure is reported through the channel's callPayFailed, or only logged
 * when no channel exists. Results from the channel's own screens come back through
 * onActivityResult, which forwards them to the channel and then unregisters this activity from
 * ActivityHelper.
 */
package com.dalrolio.pay.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrolio.pay.client.callback.PayServerCallBack;
import com.dalrolio.pay.client.channel.ChannelFactory;
import com.dalrolio.pay.client.entity.PayInfo;
import com.dalrolio.pay.client.entity.PayServerResult;
import com.dalrolio.utils.ActivityHelper;
import com.dalrolio.utils.Device;
import com.dalrolio.utils.ElexLog;
import com.dalrolio.utils.ElexSystem;
import com.dalrolio.utils.NetUtil;
import com.dalrolio.utils.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ElexLog.d("PayActivity onCreate");
        super.onCreate(savedInstanceState);
        // Registered under "Pay"; onActivityResult removes this entry again.
        ActivityHelper.getsInstance().putActivity("Pay", this);

        // PayInfo用与渠道支付
        PayInfo info = this.getIntent().getParcelableExtra("PayInfo");
        if (info == null) {
            // Without PayInfo no server request is made.
            callPayFailed("PayActivity onCreate PayInfo is null");
        } else {
            requestPayServerCreateOrder(info);
        }
    }

    @Override
    protected void onDestroy() {
        ElexLog.d("PayActivity onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ChannelFactory.getChannel() != null) {
            ChannelFactory.getChannel().onActivityResult(requestCode, resultCode, data);
        } else {
            ElexLog.d("PayActivity channel null onActivityResult");
        }
        // Removal happens whether or not a channel received the result.
        ActivityHelper.getsInstance().removeActivity("Pay");
    }

    // 支付请求失败回调
    private void callPayFailed(String errMessage) {
        if (ChannelFactory.getChannel() != null) {
            ChannelFactory.getChannel().callPayFailed(errMessage);
        } else {
            ElexLog.d("PayActivity channel null callPayFailed Msg: " + errMessage);
        }
    }

    // 携带PayInfo到自己服务器创建订单
    public void requestPayServerCreateOrder(final PayInfo payInfo) {
        // These guards come before building the request, since the device id and pay platform
        // fields read from the channel.
        if (payInfo == null) {
            callPayFailed("requestServerCreateOrder payInfo is null");
            return;
        }

        if (ChannelFactory.getChannel() == null) {
            callPayFailed("requestServerCreateOrder channel is null");
            return;
        }

        // extraJson nests the item id, while the top level carries the product, user, device, app
        // and platform ids.
        JSONObject jsonObject = new JSONObject();
        JSONObject extraJsonObject = new JSONObject();
        // The md5Token is computed from jsonObject after all other fields are put, so it must stay
        // the last put; fields added after it are not covered by the sign.
        try {
            extraJsonObject.put("itemId", payInfo.getItemId());

            // 道具id
            jsonObject.put("productId", payInfo.getProductId());

            // 用户id
            jsonObject.put("uid", ElexSystem.getUserId());

            // 设备id
            jsonObject.put("deviceId", Device.getUid(ChannelFactory.getChannel().getContext(), ChannelFactory.getChannel().getChannelCode()));

            // 应用id
            jsonObject.put("appId", ElexSystem.getAppId());

            // 支付平台
            jsonObject.put("payPf", ChannelFactory.getChannel().getChannelName());

            // 额外信息
            jsonObject.put("extraJson", extraJsonObject);

            // 用于校验的md5码
            jsonObject.put("md5Token", SignUtil.createPaySign(jsonObject));

        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still sent.
            e.printStackTrace();
        }

        ElexLog.d("requestPayServerCreateOrder");
        NetUtil.connectPayServer(jsonObject.toString(), 0, new PayServerCallBack() {

            @Override
            public void onResponse(PayServerResult result) {
                int code = result.getCode();
                // Code 0 is the success case; any other code fails with the server's message.
                if (code == 0) {
                    String payServerOrderId = result.getBody("payOrderId");

                    // A null or empty payOrderId fails even when the code is 0.
                    if (TextUtils.isEmpty(payServerOrderId)) {
                        callPayFailed("onResponse " + "payOrderId is empty!");
                    } else {
                        ElexLog.d("PayActivity requestPayServerCreateOrder payOrderId: " + payServerOrderId);
                        // The server order id is stored on payInfo before the channel sees it.
                        payInfo.setPayServerOrderId(payServerOrderId);

                        // getSubscribe picks the subscription flow over a one-off payment; both
                        // flows get this activity.
                        if (payInfo.getSubscribe()) {
                            ChannelFactory.getChannel().doSubscribe(PayActivity.this, payInfo);
                        } else {
                            ChannelFactory.getChannel().doPay(PayActivity.this, payInfo);
                        }
                    }
                } else {
                    callPayFailed("onResponse " + "errCode:" + code + " errMessage:" + result.getMessage());
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                // Network or transport errors fail with the given code and message.
                callPayFailed("onError " + "errCode:" + errCode + " errMessage:" + errMessage);
            }

        });
    }

}
