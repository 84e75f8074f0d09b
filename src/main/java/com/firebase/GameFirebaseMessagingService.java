/*
 * Handles each incoming Firebase push message: logs it raw and as JSON (whole message, data map,
 * notification), then passes the data entry keyed "message" to NotifyManager for display.
 */
package com.firebase;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalrolio.push.client.NotifyManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GameFirebaseMessagingService extends FirebaseMessagingService {

    public GameFirebaseMessagingService(){
        Log.i("Firebase","init GameFirebaseMessagingService");
    }


    public void onMessageReceived(RemoteMessage remoteMessage){
        Log.i("Firebase","receive message :" + remoteMessage.toString());

        Log.i("Firebase","message:" + JSON.toJSONString(remoteMessage));
        Log.i("Firebase","message:" + JSON.toJSONString(remoteMessage.getData()));
        Log.i("Firebase","message:" + JSON.toJSONString(remoteMessage.getNotification()));

        // Without a "message" key the map lookup yields null, and that null is what notifyMessage
        // receives.
        String message = remoteMessage.getData().get("message");
        NotifyManager.getsInstance().notifyMessage(getApplicationContext(),message,"");

    }

}
