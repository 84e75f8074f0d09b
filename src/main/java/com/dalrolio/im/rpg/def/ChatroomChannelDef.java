/*
 * Configures the chatroom channel, which shows several user head pictures and takes its room id
 * straight from the channel object.
 */
package com.dalrolio.im.rpg.def;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.UserManager;

public class ChatroomChannelDef extends RpgChannelDef{
	public ChatroomChannelDef() {
		baseType = 2;
		channelType = CHANNEL_TYPE_CHATROOM;
		canSendAudio = true;
		pageName = "ShowChatroom";
		pageNameReturn = "ShowChatroomReturn";
		noContentTipVisible = false;
		hasUserHeadPic = true;
		useMultiUserHeadPic = true;
		channelIdPostfix = CHANNEL_ID_POSTFIX_CHATROOM;
	}
	
	@Override
	protected String getPredefinedChannelId() {
		// Null when no mail is current; otherwise the opponent uid of the current mail.
		return UserManager.getInstance().getCurrentMail()!=null?UserManager.getInstance().getCurrentMail().opponentUid : null;
	}

	@Override
	public String getRoomId(Channel chl) {
        return chl.getChannelID();
	}
}
