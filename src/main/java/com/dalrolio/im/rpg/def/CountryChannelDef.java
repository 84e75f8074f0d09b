/*
 * Configures the country channel: both its predefined channel id and its room id come from the
 * current user's server id, and the no-content view and button are turned off.
 */
package com.dalrolio.im.rpg.def;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.UserManager;

public class CountryChannelDef extends RpgChannelDef{
    public CountryChannelDef() {
        baseType = 0;
        channelType = CHANNEL_TYPE_COUNTRY;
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

        // The server id as a decimal string, so 12 gives "12"; null when no user is set.
        return Integer.toString(UserManager.getInstance().getCurrentUser().serverId);
    }

    @Override
    public String getRoomId(Channel chl) {
        // With the empty prefix this yields "country_" plus the server id, e.g. "country_12";
        // unlike getPredefinedChannelId it does not check for a null current user, so one must
        // exist before calling.
        return getOriginalRoomIdPrefix() + "country_"
                + UserManager.getInstance().getCurrentUser().serverId;
    }

    private String getOriginalRoomIdPrefix(){
        return "";
    }
}
