/*
 * Declares what the chat core asks of the game that embeds it. Two methods run a game method by
 * name with an Object[] of arguments, one with no result and one whose result type the caller
 * chooses. The rest cover channel lookup, mapping between rooms, groups and channels, switches for
 * core behaviour, and the app id.
 */
package com.dalrolio.im.core;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game that uses the chat core tells it: ids, rooms and channels, and calls into the game.
 */
public interface IAppConfig {
    void excuteJNIVoidMethod(String methodName, Object[] params);

    <T> T excuteJNIMethod(String methodName, Object[] params);

    List<Channel> getPrefinedChannelList();

    boolean needPreLoadChannelList();

    boolean needUpdateUserInfo();

    void sendChatLatestMessage(Channel channel);

    void postLatestCustomChatMessage(Msg msg);

    String getAppId();

    boolean isDefaultTranslateEnable();

    String roomId2channelId(String roomId);

    /**
     * The int returned is the channel type that getChannel(int) and isInBasicChat take.
     */
    int group2channelType(String group);

    String getRoomId(Channel channel);

    String getGroupId(Channel channel);

    String getRoomIdPrefix();

    boolean isExtendedAudioMsg(Channel channel);

    Channel getChannel(int channelType);

    ArrayList<Channel> getPredefinedChannels();

    boolean isMessageChannel(Channel channel);

    boolean canGetMultiUserInfo();

    boolean isInBasicChat(int channelType);
}
