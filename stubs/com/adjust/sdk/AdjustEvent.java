package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Adjust SDK's event: token, revenue, order id and callback parameters.
 */
public class AdjustEvent {

    private final String mEventToken;
    private Double mRevenue;
    private String mCurrency;
    private String mOrderId;
    private final Map<String, String> mCallbackParameters = new LinkedHashMap<String, String>();

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * Null or empty keys and values are kept here; the Adjust SDK logs an error and drops them.
     */
    public void addCallbackParameter(String key, String value) {
        mCallbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + mEventToken + ", revenue=" + mRevenue + " " + mCurrency
                + ", orderId=" + mOrderId + ", params=" + mCallbackParameters + "}";
    }
}
