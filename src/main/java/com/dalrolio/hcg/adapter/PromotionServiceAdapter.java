/*
 * Forwards game events and app lifecycle hooks to the ElexPromotion client, with one static
 * pass-through per event. JSON payloads travel as strings and are not parsed or changed here. The
 * Application and main-activity hooks take the Android objects directly. jumpToGooglePlay opens
 * the store page for a fixed package name and reports whether an activity could be started.
 */
package com.dalrolio.hcg.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalrolio.promotion.client.ElexPromotion;
import com.unity3d.player.UnityPlayer;

public class PromotionServiceAdapter {
    public static void triggerEventCompletedRegistration(String jsonObject) {
        Log.w("PromotionServiceAdapter", "triggerEventCompletedRegistration");
        ElexPromotion.getsInstance().triggerEventCompletedRegistration(jsonObject);
    }

    public static void triggerEventLoginComplete(String jsonObject) {
        Log.w("PromotionServiceAdapter", "triggerEventLoginComplete");
        ElexPromotion.getsInstance().triggerEventLoginComplete(jsonObject);
    }

    public static void triggerEventTwoDayLoginComplete(String jsonObject) {
        Log.w("PromotionServiceAdapter", "triggerEventTwoDayLoginComplete");
        ElexPromotion.getsInstance().triggerEventTwoDayLoginComplete(jsonObject);
    }

    /**
     * Unlike the other event forwarders, this one logs nothing before forwarding.
     */
    public static void triggerEventTutorialComplete(String jsonObject) {
        ElexPromotion.getsInstance().triggerEventTutorialComplete(jsonObject);
    }

    /**
     * amount and itemDetail are passed as strings next to the JSON payload, with no validation
     * here.
     */
    public static void triggerEventPurchase(String amount, String itemDetail, String jsonObject) {
        Log.w("PromotionServiceAdapter", "triggerEventPurchase");
        ElexPromotion.getsInstance().triggerEventPurchase(amount, itemDetail, jsonObject);
    }

    public static void triggerEventApplicationOnCreate(Application application) {
        ElexPromotion.getsInstance().triggerEventApplicationOnCreate(application);
    }

    public static void triggerEventMainActivityOnCreate(Activity activity) {
        ElexPromotion.getsInstance().triggerEventMainActivityOnCreate(activity);
    }

    public static void triggerEventMainActivityOnResume(Activity activity) {
        ElexPromotion.getsInstance().triggerEventMainActivityOnResume(activity);
    }

    public static boolean jumpToGooglePlay() {
        String packageName = "com.hcg.tos.gp";
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean isSuccess = false;
        try {
            UnityPlayer.currentActivity.startActivity(intent);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }

        return isSuccess;
    }

}
