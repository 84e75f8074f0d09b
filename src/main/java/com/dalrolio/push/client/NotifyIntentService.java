/*
 * When a notification is tapped, this service starts the app's own launch activity on its worker
 * thread. If the package declares no launch activity, it only logs.
 */
package com.dalrolio.push.client;

import android.app.IntentService;
import android.content.Intent;

import com.dalrolio.utils.ElexLog;

/**
 * Started by a tap on the notification: opens the game's launch activity.
 */
public class NotifyIntentService extends IntentService {

    public NotifyIntentService() {
        super("NotifyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch == null) {
            ElexLog.d("NotifyIntentService no launch activity");
            return;
        }
        // A service has no task of its own, so starting an activity from it needs NEW_TASK.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launch);
    }
}
