/*
 * Holds one pay channel's integer type, fixed when the object is built, and a map of named
 * settings that can change. put, contains and get all work on that map. contains returns true for
 * a key even when its value is null.
 */
package com.dalrolio.pay.client.channel;

import java.util.HashMap;
import java.util.Map;

/**
 * A pay channel's type and its settings.
 */
public class ChannelParamInfo {

    private final int channelType;
    private final Map<String, Object> params = new HashMap<String, Object>();

    public ChannelParamInfo(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public Object get(String key) {
        return params.get(key);
    }
}
