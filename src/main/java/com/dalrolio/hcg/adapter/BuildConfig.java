package com.dalrolio.hcg.adapter;

public final class BuildConfig {
    /**
     * The pay channel this build uses: 1 is Google in-app billing.
     */
    public static final int PAY_CHANNEL = 1;
}
