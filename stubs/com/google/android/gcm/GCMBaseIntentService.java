package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the GCM client library's base service: a registration goes to onRegistered, an
 * error to onError, a message to onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {

    private final String mSenderId;

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
        mSenderId = senderId;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        Log.i("GCM", "sender " + mSenderId + " action " + action);
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
            if (error != null) {
                // Every error goes to onError; the real library retries SERVICE_NOT_AVAILABLE with
                // backoff and first asks onRecoverableError.
                onError(this, error);
            } else {
                onRegistered(this, intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID));
            }
        } else if (GCMRegistrar.ACTION_MESSAGE.equals(action)) {
            onMessage(this, intent);
        }
    }
}
