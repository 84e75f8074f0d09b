/*
 * Holds the one payment channel for the process: createChannel builds and initializes it from the
 * channel type, the static methods forward calls to it when it exists, and onDestory tears it down
 * and clears it.
 */
package com.dalrolio.pay.client.channel;

import android.content.Context;

import com.dalrolio.pay.client.callback.PayClientCallBack;
import com.dalrolio.pay.client.channel.googleiabilling.GoogleIABilling;
import com.dalrolio.pay.client.entity.PayInfo;

import java.util.List;

public class ChannelFactory {
    private static Channel sChannel = null;

    public static void createChannel(final Context context, ChannelParamInfo paramInfo, PayClientCallBack payCallBack) {
        int channelType = paramInfo.getChannelType();

        // Only type 1 creates a channel, a GoogleIABilling; any other type leaves sChannel as it
        // was, possibly set by an earlier call.
        switch (channelType) {
            case 1:
                sChannel = new GoogleIABilling();
                break;
            default:
                break;
        }

        if (sChannel != null) {
            // Parameters and callback are loaded before initlize runs.
            sChannel.loadParams(context, paramInfo, payCallBack);
            sChannel.initlize();
        }
    }

    public static Channel getChannel() {
        return sChannel;
    }

    public static void onDestory() {
        if (sChannel != null) {
            sChannel.onDestory();
            // After clearing, getChannel returns null and the forwarding methods do nothing until
            // createChannel runs again.
            sChannel = null;
        }
    }

    public static void login(final List<String> itemIds) {
        if (sChannel != null) {
            sChannel.login(itemIds);
        }
    }

    public static void doPay(final PayInfo payInfo) {
        if (sChannel != null) {
            sChannel.doPay(payInfo);
        }
    }

    public static void doSubscribe(final PayInfo payInfo) {
        if (sChannel != null) {
            sChannel.doSubscribe(payInfo);
        }
    }

}
