package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the Facebook SDK's app event logger: logs each event with its parameters and sends
 * nothing.
 */
public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        Log.i("Facebook", "activateApp");
    }

    public static void deactivateApp(Context context) {
        Log.i("Facebook", "deactivateApp");
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("Facebook", "logEvent " + eventName + " " + describe(parameters));
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Log.i("Facebook", "logPurchase " + amount + " " + currency + " " + describe(parameters));
    }

    /**
     * A null bundle throws NullPointerException here, unlike the Facebook SDK, whose loggers
     * accept null parameters.
     */
    private static String describe(Bundle parameters) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : parameters.keySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(parameters.get(key));
        }
        return sb.append('}').toString();
    }
}
