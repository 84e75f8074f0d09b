/*
 * Receives GCM callbacks and passes them to NotifyManager's singleton. A successful registration
 * passes on its id, and each message passes on its message and pushType extras. Errors are only
 * logged.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrolio.push.client.ElexPush;
import com.dalrolio.push.client.NotifyManager;
import com.dalrolio.utils.ElexLog;

/**
 * Started by GCM with the registration id and with each push message.
 */
public class GCMIntentService extends GCMBaseIntentService {

    /**
     * The superclass constructor reads this value, so safeSetSenderId only affects services built
     * after it runs.
     */
    private static String sSenderId = ElexPush.GCM_DEFAULT_SENDER_ID;

    public static void safeSetSenderId(String senderId) {
        // A null or empty id is ignored and the previous sender id is kept.
        if (!TextUtils.isEmpty(senderId)) {
            sSenderId = senderId;
        }
    }

    public GCMIntentService() {
        super(sSenderId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        NotifyManager.getsInstance().onPushRegistSuccess(registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        NotifyManager.getsInstance().notifyMessage(context, intent.getStringExtra("message"), intent.getStringExtra("pushType"));
    }

    @Override
    protected void onError(Context context, String errorId) {
        ElexLog.i("GCMIntentService onError: " + errorId);
    }
}
