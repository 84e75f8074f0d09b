/*
 * Connects Unity to the ElexPush client. initialize registers with the current Unity activity and
 * a callback that passes the registration id back to Unity's "DontDestory" object as
 * onPushRegistSuccess. The two local-notification setters hand their JSON message strings to the
 * push client unchanged, using the same activity.
 */
package com.dalrolio.hcg.adapter;

import android.util.Log;

import com.dalrolio.push.client.ElexPush;
import com.dalrolio.push.client.callback.PushClientCallBack;
import com.dalrolio.utils.ElexLog;
import com.unity3d.player.UnityPlayer;

public class PushServiceAdapter {

    public static void initialize() {
        Log.i("push", "push service adapter initialize()");
        ElexPush.getsInstance().initialize(UnityPlayer.currentActivity, new PushClientCallBack() {
            @Override
            public void onPushRegistSuccess(String regitId) {
                notifyPushRegistSuccess(regitId);
            }
        });
    }

    public static void onDestory() {
        ElexPush.getsInstance().onDestory();
    }

    public static void initLocalNotifyEveryDayCycleSet(String msgJson) {
        ElexPush.getsInstance().initLocalNotifyEveryDayCycleSet(UnityPlayer.currentActivity, msgJson);
    }

    public static void initLocalNotifyOnceSet(String msgJson) {
        Log.i("push", "push msg:" + msgJson);
        ElexPush.getsInstance().initLocalNotifyOnceSet(UnityPlayer.currentActivity, msgJson);
    }

    /**
     * Logs the id twice, once to the Android log and once to the SDK logger, then sends it to
     * Unity; the receiving object must have a method named onPushRegistSuccess.
     */
    private static void notifyPushRegistSuccess(String regitId) {
        Log.i("push", "notifyPushRegistSuccess id: " + regitId);
        ElexLog.d("notifyPushRegistSuccess id: " + regitId);
        UnityPlayer.UnitySendMessage("DontDestory", "onPushRegistSuccess", regitId);
    }

}
