/*
 * Sends analytics events to the Adjust SDK. initialize must run once with the Application before
 * any events are sent. eventTracking and triggerEventPurchase each build one AdjustEvent, attach
 * flat JSON extras as callback parameters through addExtraParams, and hand the event to Adjust.
 * onResume and onPause pass activity lifecycle changes to the SDK and ignore their argument.
 */
package com.dalrolio.promotion.client;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustHelper {
    public static void initialize(Application application) {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = "production";
        // Adjust.onCreate starts the SDK with this token and the "production" environment.
        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        Adjust.onCreate(config);
    }

    public static void eventTracking(String eventToken, String jsonExtraString) {
        AdjustEvent event = new AdjustEvent(eventToken);
        addExtraParams(event, jsonExtraString);
        Adjust.trackEvent(event);
    }

    public static void triggerEventPurchase(String eventToken, String price, String orderId, String jsonExtraString) {
        // The price is parsed before the event is built. A null price throws NullPointerException
        // and a non-numeric one throws NumberFormatException, so nothing is tracked; "4.99"
        // becomes revenue 4.99.
        double revenue = Double.parseDouble(price);

        AdjustEvent event = new AdjustEvent(eventToken);
        // The currency is fixed to USD, since the price string carries no currency of its own.
        event.setRevenue(revenue, "USD");
        event.setOrderId(orderId);
        addExtraParams(event, jsonExtraString);
        Adjust.trackEvent(event);
    }

    public static void onResume(Activity activity) {
        // Called from the lifecycle callbacks that ElexPromotion registers, on every activity
        // resume; onPause is its counterpart on every pause.
        Adjust.onResume();
    }

    public static void onPause(Activity activity) {
        Adjust.onPause();
    }

    /**
     * Null, empty or malformed JSON adds no parameters, and the event is still sent. Values are
     * stored as strings, so 5 becomes "5", and empty strings and JSON nulls are skipped.
     */
    private static void addExtraParams(AdjustEvent event, String jsonExtraString) {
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
                        event.addCallbackParameter(name, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
