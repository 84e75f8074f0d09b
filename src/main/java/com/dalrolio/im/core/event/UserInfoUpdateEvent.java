package com.dalrolio.im.core.event;

/**
 * Users' info came back from the chat server.
 */
public class UserInfoUpdateEvent extends ChannelChangeEvent {

    public static final String TYPE = "user_info_updated";

    public UserInfoUpdateEvent() {
        super(TYPE, null);
    }
}
