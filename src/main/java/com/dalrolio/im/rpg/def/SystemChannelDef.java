/*
 * Configures the official channel with type 4 but otherwise the same settings as the country
 * channel, including the country group, pages and "@country" postfix, so it derives the same ids
 * from the current user's server id.
 */
package com.dalrolio.im.rpg.def;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.UserManager;

public class SystemChannelDef extends RpgChannelDef {
    public SystemChannelDef() {
        baseType = 0;
        channelType = CHANNEL_TYPE_OFFICIAL;
        groupId = "country";
        canSendHorn = false;
        pageName = "ShowCountry";
        pageNameReturn = "ShowCountryReturn";
        noContentTipVisible = false;
        isChatRestrict = true;
        canHandleJoinAnnounceInvitation = true;
        channelIdPostfix = CHANNEL_ID_POSTFIX_COUNTRY;
    }

    @Override
    public boolean canShowNoContentUI() {
        return false;
    }

    @Override
    public boolean canShowNoContentButton() {
        return false;
    }

    @Override
    public String getNoContentLabel() {
        return "";
    }

    @Override
    protected String getPredefinedChannelId() {
        if(UserManager.getInstance().getCurrentUser() == null) return null;

        // Null when no user is set, otherwise the server id as a decimal string.
        return Integer.toString(UserManager.getInstance().getCurrentUser().serverId);
    }

    @Override
    public String getRoomId(Channel chl) {
        // Yields "country_" plus the server id, the same room as the country channel; a current
        // user must exist.
        return getOriginalRoomIdPrefix() + "country_"
                + UserManager.getInstance().getCurrentUser().serverId;
    }

    private String getOriginalRoomIdPrefix(){
        return "";
    }
}
