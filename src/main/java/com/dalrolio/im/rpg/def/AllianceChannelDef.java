/*
 * Configures the alliance chat channel: the constructor sets the inherited flags and page names,
 * and the overrides derive the room and channel ids from the current user's alliance id. Whether
 * the user is in an alliance decides both the predefined channel id and whether the no-content
 * view is shown.
 */
package com.dalrolio.im.rpg.def;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.LanguageManager;
import com.dalrolio.im.core.model.Msg;
import com.dalrolio.im.core.model.UserManager;

public class AllianceChannelDef extends RpgChannelDef{
    public AllianceChannelDef() {
        baseType = 0;
        channelType = CHANNEL_TYPE_ALLIANCE;
        groupId = "alliance";
        canSendAudio = true;
        pageName = "ShowAlliance";
        pageNameReturn = "ShowAllianceReturn";
        channelIdPostfix = CHANNEL_ID_POSTFIX_ALLIANCE;
    }

    @Override
    public String getRoomId(Channel chl) {
        // Builds "alliance_" + getOriginalCountryId() + "_" + allianceId; for example, the values
        // "5" and "77" give "alliance_5_77".
        return "alliance_" + getOriginalCountryId()
                + "_" + UserManager.getInstance().getCurrentUser().allianceId;
    }

    @Override
    public String getNoContentLabel() {
        return LanguageManager.getLangByKey("E100068");
    }

    @Override
    public String getNoContentButtonLabel() {
        return LanguageManager.getLangByKey("115020");
    }

    @Override
    public boolean canShowNoContentUI() {
        // The no-content view appears only when the current user has no alliance.
        return !UserManager.getInstance().isCurrentUserInAlliance();
    }

    @Override
    public void noContentButtonHandler() {
    }

    @Override
    public boolean canShowJoinAlliancePopup() {
        return false;
    }

    @Override
    protected String getPredefinedChannelId() {
        // Null when the user is outside an alliance, otherwise the alliance id itself.
        return !UserManager.getInstance().isCurrentUserInAlliance() ? null : UserManager.getInstance()
                .getCurrentUser().allianceId;
    }

    @Override
    public String getAllianceLabel(Msg data){
        return data.getAllianceLabel();
    }
}
