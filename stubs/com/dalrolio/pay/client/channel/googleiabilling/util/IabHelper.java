package com.dalrolio.pay.client.channel.googleiabilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play in-app billing (v3 helper). There is no store here and it answers
 * unpaid: setup succeeds, a purchase flow fails with "billing unavailable", the inventory holds no
 * purchases and no SKU details. Only a test's own call (the package-private members) may make a
 * flow pay or put SKU details or purchases in the inventory.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /** What the store holds for this device: purchases owned and SKU details. */
    static final Inventory sStore = new Inventory();
    /** The answer the next purchase flow gets. */
    static int sNextPurchaseResponse = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;

    private boolean mSetupDone = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Context and key are ignored, so no signature is checked; Google's helper checks each
     * purchase's signature against the key.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Answers at once, even when repeated; the real helper binds the billing service and
        // throws if already set up.
        mSetupDone = true;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public boolean getIsSetupDone() {
        return mSetupDone;
    }

    public boolean subscriptionsSupported() {
        // Fixed true; the real helper reports what the billing service answered during setup.
        return true;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        launch(ITEM_TYPE_INAPP, sku, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        launch(ITEM_TYPE_SUBS, sku, listener, extraData);
    }

    private void launch(String itemType, String sku, OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone();
        int response = sNextPurchaseResponse;
        sNextPurchaseResponse = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
        Log.i("IabHelper", "purchase flow " + sku + " answers " + response);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase not made"), null);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("developerPayload", extraData);
            Purchase purchase = new Purchase(itemType, json.toString(), "");
            sStore.addPurchase(purchase);
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        checkSetupDone();
        Inventory inventory = new Inventory();
        for (Purchase purchase : sStore.getAllPurchases()) {
            inventory.addPurchase(purchase);
        }
        if (querySkuDetails && moreSkus != null) {
            for (SkuDetails details : sStore.getAllSkuDetails()) {
                if (moreSkus.contains(details.getSku())) {
                    inventory.addSkuDetails(details);
                }
            }
        }
        // The listener runs on the caller's thread before returning; the real helper queries on a
        // background thread.
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkSetupDone();
        // A subscription can be consumed here; the real helper refuses items that are not inapp.
        boolean owned = sStore.erasePurchase(purchase.getToken());
        Log.i("IabHelper", "consume " + purchase.getSku() + (owned ? " done" : " not owned"));
        listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume")
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
    }

    /**
     * No purchase flow here goes through an activity result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mSetupDone = false;
    }

    private void checkSetupDone() {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up.");
        }
    }
}
