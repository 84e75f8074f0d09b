/*
 * Firebase token-refresh callback that reads the current instance-ID token and copies it into
 * AndroidPushSdkUtil.token, so getToken2 returns it without querying Firebase.
 */
package com.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class GameFirebaseInstanceIdService extends FirebaseInstanceIdService {

    public GameFirebaseInstanceIdService()
    {
        Log.i("Firebase","init GameFirebaseInstanceIdService");
    }


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        FirebaseInstanceId.getInstance().getId()	;

        // Until a refresh runs, the shared field keeps its empty-string default.
        AndroidPushSdkUtil.token = refreshedToken;
        Log.i("Firebase onTokenRefresh", "Token:" + refreshedToken );
    }
}
