/*
 * Holds one chat channel's type and id, fixed at construction, and its mutable message list. Its
 * display name is resolved by ChannelDefManager from this channel, and clearing its messages
 * announces a ChannelChangeEvent through IMCore.
 */
package com.dalrolio.im.core.model;

import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.config.ChannelDefManager;
import com.dalrolio.im.core.event.ChannelChangeEvent;

import java.util.ArrayList;

/**
 * A chat channel, one per type and id, with its messages.
 */
public class Channel {

    private final int channelType;
    private final String channelID;
    private String customName = "";
    /**
     * Public and mutable, so callers add to it directly; resetMsgChannel empties this same list.
     */
    public ArrayList<Msg> msgList = new ArrayList<Msg>();

    public Channel(int channelType, String channelID) {
        this.channelType = channelType;
        this.channelID = channelID;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getCustomName() {
        return customName;
    }

    public String getChannelName() {
        return ChannelDefManager.getCustomChannelName(this);
    }

    /**
     * Drops the messages and tells the listeners ("data_set_changed").
     */
    public void resetMsgChannel() {
        // Cleared before the dispatch, so listeners already see the empty list.
        msgList.clear();
        IMCore.getInstance().dispatch(new ChannelChangeEvent("data_set_changed", this));
    }
}
