package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK's config: the app token and environment.
 */
public class AdjustConfig {

    private final String mAppToken;
    private final String mEnvironment;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + mAppToken + ", environment=" + mEnvironment + "}";
    }
}
