package com.dalrolio.im.rpg.jni;

import android.util.Log;

/**
 * Hands the chat's calls to the game, through the IJniCallHelper the game installs; without one
 * each call is logged and gives nothing.
 */
public class JniController implements IJniCallHelper {

    private static JniController instance;
    private IJniCallHelper helper;

    public static synchronized JniController getInstance() {
        if (instance == null) {
            instance = new JniController();
        }
        return instance;
    }

    public void setJniCallHelper(IJniCallHelper helper) {
        this.helper = helper;
    }

    @Override
    public <T> T excuteJNIMethod(String methodName, Object[] params) {
        if (helper == null) {
            Log.i("JniController", "no game helper for " + methodName);
            return null;
        }
        return helper.excuteJNIMethod(methodName, params);
    }

    @Override
    public void excuteJNIVoidMethod(String methodName, Object[] params) {
        if (helper == null) {
            Log.i("JniController", "no game helper for " + methodName);
            return;
        }
        helper.excuteJNIVoidMethod(methodName, params);
    }
}
