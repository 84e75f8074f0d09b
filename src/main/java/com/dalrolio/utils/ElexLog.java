package com.dalrolio.utils;

import android.util.Log;

/**
 * The SDK's log: d writes only in debug mode, which ElexPay.setDebugMode turns on; i and e always
 * write.
 */
public class ElexLog {

    private static final String TAG = "ElexSdk";
    private static boolean sDebugMode = false;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void d(String msg) {
        if (sDebugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
