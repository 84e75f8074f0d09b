package com.dalrolio.im.core.util;

import android.util.Log;

/**
 * The chat core's log lines.
 */
public class LogUtil {

    private static final String TAG = "2chatservice";

    /**
     * One line under tag: the calling method's name, then each name=value pair given.
     */
    public static void printVariablesWithFuctionName(int level, String tag, Object... namesAndValues) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder(stack.length > 2 ? stack[2].getMethodName() : "?").append(':');
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            sb.append(' ').append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        Log.println(level, tag, sb.toString());
    }

    public static void printException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    /**
     * There is no analytics service here: the page view is logged.
     */
    public static void trackPageView(String pageName) {
        Log.i(TAG, "page view " + pageName);
    }

    public static void trackChatConnectTimeTime(long timeMs, String step) {
        Log.i(TAG, "connect time " + step + " " + timeMs + " ms");
    }
}
