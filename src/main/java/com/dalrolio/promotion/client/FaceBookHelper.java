/*
 * Logs Facebook app events and purchases. initialize(Application) starts the SDK and
 * initialize(Activity) creates the shared AppEventsLogger. Until that second call has run,
 * eventTracking and triggerEventPurchase drop events silently. onResume and onPause activate and
 * deactivate the app for Facebook, and extras from a flat JSON string become Bundle string
 * parameters.
 */
package com.dalrolio.promotion.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookHelper {

    /**
     * Every logging call shares this logger; a later initialize(Activity) replaces it with a
     * logger built from the new activity.
     */
    private static AppEventsLogger mLogger = null;

    public static void initialize(Application application) {
        FacebookSdk.sdkInitialize(application);
    }

    public static void initialize(Activity activity) {
        mLogger = AppEventsLogger.newLogger(activity);
    }

    public static void onResume(Activity activity) {
        AppEventsLogger.activateApp(activity);
    }

    public static void onPause(Activity activity) {
        AppEventsLogger.deactivateApp(activity);
    }

    public static void eventTracking(String eventName, String jsonExtraString) {
        if (mLogger != null) {
            // Each event gets a fresh Bundle, so parameters from one call never carry over into
            // the next.
            Bundle parameters = new Bundle();
            addExtraParams(parameters, jsonExtraString);
            mLogger.logEvent(eventName, parameters);
        }

    }

    public static void triggerEventPurchase(String price, String orderId, String jsonExtraString) {
        if (mLogger != null) {
            Bundle parameters = new Bundle();
            addExtraParams(parameters, jsonExtraString);
            // The price passes through float precision before BigDecimal.valueOf widens it to a
            // double, so "0.99" reaches the logger as 0.9900000095367432. The currency is fixed to
            // USD, and a non-numeric price throws NumberFormatException.
            mLogger.logPurchase(BigDecimal.valueOf(Float.parseFloat(price)),
                    Currency.getInstance("USD"),
                    parameters);
        }
    }

    /**
     * Parses like AdjustHelper: values of a flat JSON object are stored as strings. Null, empty or
     * malformed input adds nothing, and empty or JSON null values are skipped.
     */
    private static void addExtraParams(Bundle parameters, String jsonExtraString) {
        if (!TextUtils.isEmpty(jsonExtraString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonExtraString);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    Object object = jsonObject.get(name);
                    String value = "";
                    if (object != null && object != JSONObject.NULL) {
                        value = jsonObject.getString(name);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        parameters.putString(name, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
