package com.dalrolio.pay.client.channel.googleiabilling.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing helper's purchase: the store's purchase JSON, its signature and item
 * type. toJsonString writes all three; new Purchase(json) reads them back.
 */
public class Purchase {

    private final String mItemType;
    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mInfo;

    public Purchase(String itemType, String originalJson, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = originalJson;
        mSignature = signature;
        mInfo = new JSONObject(originalJson);
    }

    public Purchase(String json) throws JSONException {
        this(new JSONObject(json));
    }

    private Purchase(JSONObject saved) throws JSONException {
        this(saved.getString("itemType"), saved.getString("originalJson"), saved.optString("signature"));
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("itemType", mItemType).put("originalJson", mOriginalJson)
                    .put("signature", mSignature).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean getIsSubscribe() {
        return IabHelper.ITEM_TYPE_SUBS.equals(mItemType);
    }

    public String getOrderId() {
        return mInfo.optString("orderId");
    }

    public String getSku() {
        return mInfo.optString("productId");
    }

    public String getToken() {
        return mInfo.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return mInfo.optString("developerPayload");
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
