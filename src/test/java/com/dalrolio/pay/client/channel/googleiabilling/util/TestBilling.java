/*
 * Sets the static state of IabHelper that the billing code reads: its purchase and SKU store, and
 * the answer the next purchase gets. reset empties the store and restores the default answer,
 * under which purchases report billing unavailable.
 */
package com.dalrolio.pay.client.channel.googleiabilling.util;

import org.json.JSONObject;

/** A test's own calls into the billing stand-in: the only way to make it answer paid. */
public class TestBilling {

    public static void reset() {
        IabHelper.sStore.clear();
        IabHelper.sNextPurchaseResponse = IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    public static void nextPurchaseAnswers(int response) {
        IabHelper.sNextPurchaseResponse = response;
    }

    public static void addSkuDetails(String sku, String price) {
        IabHelper.sStore.addSkuDetails(new SkuDetails(sku, price));
    }

    public static void addOwnedPurchase(String sku, String payOrderId) throws Exception {
        // developerPayload is itself a JSON string holding userId p1 and the given pay order id.
        // The purchase is stored with an empty signature.
        JSONObject info = new JSONObject().put("orderId", "GPA.left-over").put("productId", sku)
                .put("purchaseToken", "token-" + sku)
                .put("developerPayload", new JSONObject().put("userId", "p1").put("orderId", payOrderId).toString());
        IabHelper.sStore.addPurchase(new Purchase(IabHelper.ITEM_TYPE_INAPP, info.toString(), ""));
    }

    public static int ownedPurchases() {
        return IabHelper.sStore.getAllPurchases().size();
    }
}
