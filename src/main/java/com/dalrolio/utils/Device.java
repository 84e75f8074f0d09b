/*
 * Thin front over Udid: initialize forwards to it, and getUid uses the per-package id path for
 * channel code 3 and the device id path otherwise.
 */
package com.dalrolio.utils;

import android.content.Context;

public class Device {
    public static void initialize(Context context, int channelCode){
        Udid.initialize(context, channelCode);
    }

    public static String getUid(Context context ,int channelCode){
        if (channelCode == 3){
            return Udid.getPacketUid(context);
        }
        else{
            return Udid.getUid(context, channelCode);
        }
    }
}
