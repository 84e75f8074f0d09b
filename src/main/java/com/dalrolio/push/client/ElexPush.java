/*
 * Public entry point for push and local notifications: a lazily created singleton that forwards
 * its calls to NotifyManager. MAX_NOTIFY_COUNTS sizes the alarm slots, so every-day notifications
 * use request codes 0 to 49 and one-time notifications use 50 to 99.
 */
package com.dalrolio.push.client;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalrolio.push.client.callback.PushClientCallBack;
import com.google.android.gcm.GCMAsyncTask;

public class ElexPush {

    private static ElexPush sInstance = null;
    public static final String GCM_DEFAULT_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final int MAX_NOTIFY_COUNTS = 50;

    public static ElexPush getsInstance() {
        if (sInstance == null) {
            synchronized (ElexPush.class) {
                if (sInstance == null) {
                    sInstance = new ElexPush();
                }
            }
        }
        return sInstance;
    }

    public void initialize(Context context, final PushClientCallBack pushClientCallBack) {
        Log.i("push", "elex push initialize");
        Log.v("push", "elex push initialize");
        NotifyManager.getsInstance().initialize(context, pushClientCallBack);
        // NotifyManager is initialized first so it holds the callback before registration begins.
        // The cast requires context to be an Activity, or it throws ClassCastException.
        new GCMAsyncTask().execute((Activity) context);
    }

    public void onDestory() {
        NotifyManager.getsInstance().onDestory();
    }

    public void initLocalNotifyEveryDayCycleSet(Context context, String jsonString) {
        NotifyManager.getsInstance().initLocalNotifyEveryDayCycleSet(context, jsonString);
    }

    public void initLocalNotifyOnceSet(Context context, String jsonString) {
        Log.i("push", "elexpush push msg:" + jsonString);
        NotifyManager.getsInstance().initLocalNotifyOnceSet(context, jsonString);
    }
}
