/*
 * Gives the alarm intent's notifyInfo extra, which may be null, to NotifyManager's singleton to
 * handle the local notification.
 */
package com.dalrolio.push.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the local notification alarms that NotifyManager sets.
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyManager.getsInstance().handleLocalNotifyMessage(context, intent.getStringExtra("notifyInfo"));
    }
}
