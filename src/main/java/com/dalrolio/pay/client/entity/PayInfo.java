/*
 * Carries one pay's product id, item id, pay server order id and subscription flag between Android
 * components as a Parcelable. The fields start as null and false, and the setters fill them in.
 * The Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.dalrolio.pay.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pay: the product, the game's item, the pay server's order id once it is created, and
 * whether it is a subscription.
 */
public class PayInfo implements Parcelable {

    private String productId;
    private String itemId;
    private String payServerOrderId;
    private boolean subscribe;

    public PayInfo() {
    }

    /**
     * Reads the three strings and then the flag in the order writeToParcel writes them. Changing
     * one order without the other mixes up the fields.
     */
    protected PayInfo(Parcel in) {
        productId = in.readString();
        itemId = in.readString();
        payServerOrderId = in.readString();
        // Any non-zero int counts as true, which matches the 1 or 0 that writeToParcel writes.
        subscribe = in.readInt() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild a PayInfo, or an array of them, from a Parcel.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(itemId);
        dest.writeString(payServerOrderId);
        dest.writeInt(subscribe ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so there are no content flags to report.
        return 0;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPayServerOrderId() {
        return payServerOrderId;
    }

    public void setPayServerOrderId(String payServerOrderId) {
        this.payServerOrderId = payServerOrderId;
    }

    public boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
