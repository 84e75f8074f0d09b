package com.dalrolio.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Activities kept by name, so that the flow one serves can finish it when the flow ends.
 */
public class ActivityHelper {

    private static ActivityHelper sInstance = null;
    private final Map<String, Activity> mActivities = new HashMap<String, Activity>();

    public static synchronized ActivityHelper getsInstance() {
        if (sInstance == null) {
            sInstance = new ActivityHelper();
        }
        return sInstance;
    }

    public void putActivity(String name, Activity activity) {
        mActivities.put(name, activity);
    }

    /**
     * Forgets the named activity and finishes it: the flow it served has ended.
     */
    public void removeActivity(String name) {
        Activity activity = mActivities.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
