package com.dalrolio.im.core.config;

/**
 * The custom channel this device keeps: none until one is set (type -1, no id).
 */
public class LocalConfig {

    private int customChannelType = -1;
    private String customChannelId = "";

    public int getCustomChannelType() {
        return customChannelType;
    }

    public String getCustomChannelId() {
        return customChannelId;
    }
}
