package com.dalrolio.im.core.event;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.Msg;

/**
 * A channel's messages changed: new ones (chatInfoArr), old ones loaded (loadCount), or an error
 * from the chat server (errorCode).
 */
public class ChannelChangeEvent extends Event {

    public Channel channel;
    public boolean hasSelfMsg;
    public int loadCount;
    public int errorCode;
    public Msg oldFirstItem;
    public Msg[] chatInfoArr;

    public ChannelChangeEvent(String type, Channel channel) {
        super(type);
        this.channel = channel;
    }
}
