package com.dalrolio.pay.client.channel.googleiabilling.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing helper's inventory: purchases by token and SKU details by SKU.
 */
public class Inventory {

    private final Map<String, Purchase> mPurchases = new LinkedHashMap<String, Purchase>();
    private final Map<String, SkuDetails> mSkuDetails = new LinkedHashMap<String, SkuDetails>();

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(mPurchases.values());
    }

    public List<SkuDetails> getAllSkuDetails() {
        return new ArrayList<SkuDetails>(mSkuDetails.values());
    }

    void addPurchase(Purchase purchase) {
        // Keyed by token, so one SKU can hold several purchases; the real one keys by SKU.
        mPurchases.put(purchase.getToken(), purchase);
    }

    void addSkuDetails(SkuDetails details) {
        mSkuDetails.put(details.getSku(), details);
    }

    boolean erasePurchase(String token) {
        return mPurchases.remove(token) != null;
    }

    void clear() {
        mPurchases.clear();
        mSkuDetails.clear();
    }
}
