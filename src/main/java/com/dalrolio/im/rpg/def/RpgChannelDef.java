/*
 * Base for the RPG channel definitions: it holds the channel type codes and channel id postfixes
 * the subclasses assign, an empty room id prefix, and country as the horn channel type for every
 * subclass that does not override it.
 */
package com.dalrolio.im.rpg.def;

import com.dalrolio.im.core.config.ChannelDef;

public class RpgChannelDef extends ChannelDef {

    public static final int CHANNEL_TYPE_USER = 2;
    public static final int CHANNEL_TYPE_COUNTRY = 100;
    public static final int CHANNEL_TYPE_ALLIANCE = 200;
    public static final int CHANNEL_TYPE_CHATROOM = 3;
    public static final int CHANNEL_TYPE_OFFICIAL = 4;
    public static final int CHANNEL_TYPE_CUSTOM_CHAT= 6;
    public static final int CHANNEL_TYPE_BATTLE_FIELD = 7;

    //频道id后缀
    public static final String CHANNEL_ID_POSTFIX_USER = "";
    public static final String CHANNEL_ID_POSTFIX_COUNTRY = "@country";
    public static final String CHANNEL_ID_POSTFIX_ALLIANCE = "@alliance";
    public static final String CHANNEL_ID_POSTFIX_CHATROOM = "@chatroom";
    public static final String CHANNEL_ID_POSTFIX_SYSTEM = "@country";
    public static final String CHANNEL_ID_POSTFIX_BATTLE = "@battle";

    @Override
    public String getRoomIdPrefix() {
        return "";
    }

    @Override
    public int getHornChannelType() {
        // Horn messages go to the country channel type, 100.
        return CHANNEL_TYPE_COUNTRY;
    }
}
