package com.dalrolio.im.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The channels, one per type and id.
 */
public class ChannelManager {

    private static ChannelManager instance;
    private static boolean inited = false;
    private final Map<String, Channel> channels = new HashMap<String, Channel>();

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * True once the player's database is open.
     */
    public static boolean isInited() {
        return inited;
    }

    public static void setInited(boolean isInited) {
        inited = isInited;
    }

    /**
     * The one channel of this type and id, made on first use.
     */
    public synchronized Channel getChannel(int channelType, String channelId) {
        String key = channelType + "|" + channelId;
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel(channelType, channelId);
            channels.put(key, channel);
        }
        return channel;
    }

    /**
     * "42@mod" gives "42"; an id without "@mod" is given back whole.
     */
    public String getModChannelFromUid(String channelId) {
        return channelId.endsWith("@mod") ? channelId.substring(0, channelId.length() - "@mod".length()) : channelId;
    }

    public synchronized void reset() {
        channels.clear();
        inited = false;
    }
}
