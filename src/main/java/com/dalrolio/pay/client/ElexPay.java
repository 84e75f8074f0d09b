/*
 * Sets up and fronts the pay client. initialize records the app's id and key, prepares networking
 * and device info, then has ChannelFactory build the channel with the game's callback. login sets
 * the player id and passes on the product ids. login, doPay and onDestory are each handed to
 * ChannelFactory, which initialize set up.
 */
package com.dalrolio.pay.client;

import android.app.Activity;

import com.dalrolio.pay.client.callback.PayClientCallBack;
import com.dalrolio.pay.client.channel.ChannelFactory;
import com.dalrolio.pay.client.channel.ChannelParamInfo;
import com.dalrolio.pay.client.entity.PayInfo;
import com.dalrolio.utils.Device;
import com.dalrolio.utils.ElexLog;
import com.dalrolio.utils.ElexSystem;
import com.dalrolio.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay client's front: keeps the app's and player's ids and hands each call to the channel.
 */
public class ElexPay {

    private static ElexPay sInstance = null;

    /**
     * The instance is made lazily, once; the second check under the class lock keeps two threads
     * from each creating one.
     */
    public static ElexPay getsInstance() {
        if (sInstance == null) {
            synchronized (ElexPay.class) {
                if (sInstance == null) {
                    sInstance = new ElexPay();
                }
            }
        }
        return sInstance;
    }

    public void initialize(Activity activity, String appId, String appKey, ChannelParamInfo paramInfo, PayClientCallBack payCallBack) {
        ElexSystem.setAppInfo(appId, appKey);
        NetUtil.init(activity);
        Device.initialize(activity, paramInfo.getChannelType());
        ChannelFactory.createChannel(activity, paramInfo, payCallBack);
    }

    /**
     * productIds: the game's product ids, comma-separated.
     */
    public void login(String playerId, String productIds) {
        ElexSystem.setUserId(playerId);
        List<String> ids = new ArrayList<String>();
        // Ids are trimmed and blanks are skipped: " a, ,b " gives [a, b].
        for (String id : productIds.split(",")) {
            if (id.trim().length() > 0) {
                ids.add(id.trim());
            }
        }
        ChannelFactory.login(ids);
    }

    public void doPay(PayInfo payInfo) {
        ChannelFactory.doPay(payInfo);
    }

    public void setDebugMode(boolean debugMode) {
        ElexLog.setDebugMode(debugMode);
    }

    public void onDestory() {
        ChannelFactory.onDestory();
    }
}
