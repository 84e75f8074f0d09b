package com.dalrolio.pay.client.callback;

/**
 * The game's side of a pay: each outcome with the product id, or the store's prices as JSON.
 */
public interface PayClientCallBack {
    void onPaySuccess(String productId);

    void onPayFail(String productId);

    void onPayCancel(String productId);

    void onPayInfo(String orderId);
}
