package com.dalrolio.pay.client.callback;

import com.dalrolio.pay.client.entity.PayServerResult;

/**
 * The pay server's answer, or the error that kept it from coming. Both arrive on the main thread.
 */
public interface PayServerCallBack {
    void onResponse(PayServerResult result);

    void onError(int errCode, String errMessage);
}
