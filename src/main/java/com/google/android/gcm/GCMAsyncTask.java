/*
 * Performs GCM registration off the UI thread: it uses the context held by NotifyManager, sets the
 * default sender ID, checks the device, then either requests registration or reports the stored
 * registration ID to NotifyManager. The Activity arguments are not read.
 */
package com.google.android.gcm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dalrolio.push.client.ElexPush;
import com.dalrolio.push.client.NotifyManager;
import com.dalrolio.utils.ElexLog;

public class GCMAsyncTask extends AsyncTask<Activity, Void, Void>
{

    @Override
    protected Void doInBackground(Activity... params) {

        try {

            Log.i("push", "gcm async task start");

            Context context = NotifyManager.getsInstance().getContext();
            String senderId = ElexPush.GCM_DEFAULT_SENDER_ID;
            GCMIntentService.safeSetSenderId(senderId);
            GCMRegistrar.checkDevice(context);
            final String regId = GCMRegistrar.getRegistrationId(context);
            // An empty stored ID means the device must register; in that branch regId stays empty,
            // so the log below shows it empty.
            if (TextUtils.isEmpty(regId))
            {
                GCMRegistrar.register(context, senderId);
            } else {

                NotifyManager.getsInstance().onPushRegistSuccess(regId);
            }
            Log.i("push", "gcm async senderId:" + senderId + " regId:" + regId);

            Log.i("push", "gcm async task end");

        }catch (UnsupportedOperationException e)
        {
            // Errors are only logged, never rethrown, so the task ends normally.
            ElexLog.e("GCMAsyncTask UnsupportedOperationException",e);
        }catch (Exception e)
        {
            ElexLog.e("GCMAsyncTask Exception",e);
        }
        return null;
    }
}
