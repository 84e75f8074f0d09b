package com.dalrolio.pay.client.channel.googleiabilling.util;

/**
 * Stand-in for the billing helper's SKU details: a product id and its price as the store shows it.
 */
public class SkuDetails {

    private final String mSku;
    private final String mPrice;

    SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
