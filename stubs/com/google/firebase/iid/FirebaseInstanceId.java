package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: makes this install's id and token once and keeps them in
 * the app's prefs. A new token starts the app's instance id service, as Firebase does.
 */
public class FirebaseInstanceId {

    public static final String TOKEN_REFRESH_ACTION = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public String getId() {
        return getOrMake("id", false);
    }

    public String getToken() {
        return getOrMake("token", true);
    }

    private synchronized String getOrMake(String key, boolean announce) {
        Application app = ActivityThread.currentApplication();
        SharedPreferences prefs = app.getSharedPreferences("firebase_iid", 0);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).commit();
            if (announce) {
                app.startService(new Intent(TOKEN_REFRESH_ACTION).setPackage(app.getPackageName()));
            }
        }
        return value;
    }
}
