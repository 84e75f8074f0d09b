/*
 * Configures the one-to-one user mail channel, whose id has an empty postfix and comes from the
 * current mail's opponent.
 */
package com.dalrolio.im.rpg.def;

import com.dalrolio.im.core.model.UserManager;

public class UserMailChannelDef extends RpgChannelDef{
    public UserMailChannelDef() {
        baseType = 1;
        channelType = CHANNEL_TYPE_USER;
        canSendAudio = true;
        pageName = "ShowMail";
        pageNameReturn = "ShowMailReturn";
        noContentTipVisible = false;
        hasUserHeadPic = true;
        channelIdPostfix = CHANNEL_ID_POSTFIX_USER;

    }
    @Override
    protected String getPredefinedChannelId() {
        // Null when no mail is current, otherwise its opponent uid.
        return UserManager.getInstance().getCurrentMail()!=null?UserManager.getInstance().getCurrentMail().opponentUid : null;
    }
}
