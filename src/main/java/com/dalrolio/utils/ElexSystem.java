package com.dalrolio.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.UUID;

/**
 * Values the pay client shares: the player's id from ElexPay.login, the app id and key from
 * ElexPay.initialize.
 */
public class ElexSystem {

    private static String sUserId = "";
    private static String sAppId = "";
    private static String sAppKey = "";

    public static String getUserId() {
        return sUserId;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static void setAppInfo(String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }

    /**
     * A new id on every call.
     */
    public static String getOnlyOneIndex() {
        return UUID.randomUUID().toString();
    }

    /**
     * True when this app's process is the one in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (context.getPackageName().equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
