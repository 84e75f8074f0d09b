/*
 * Abstract per-channel-type definition: public fields hold the type, base type, page names and
 * feature flags, and overridable methods supply no-content UI text and handlers, room ids and
 * tracking names. Every default here returns a fixed value, so subclasses override only what their
 * channel needs. getPredefinedChannel combines channelType with the subclass's predefined id to
 * fetch a live Channel from ChannelManager.
 */
package com.dalrolio.im.core.config;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.ChannelManager;
import com.dalrolio.im.core.model.Msg;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.util.StringUtils;

public abstract class ChannelDef {
	public int channelType; // 频道类型
	public int baseType; // 频道基础类型
	public String pageName;
	public String pageNameReturn;
	public String groupId;
	public boolean canSendHorn = false;
	public boolean canSendAudio = false;
	public boolean noContentTipVisible = true;
	public boolean hasUserHeadPic = false;
	public boolean useMultiUserHeadPic = false;
	public boolean isChatRestrict = false;
	public boolean canHandleJoinAnnounceInvitation = false;
	public String channelIdPostfix = null;
	public boolean isInBattleField = false;
	
	public boolean canShowNoContentUI(){
		return false;
	};
	

	public boolean canShowNoContentButton() {
		return true;
	};

	public String getNoContentLabel(){
		return "";
	};
	
	public String getNoContentButtonLabel() {
		return "";
	}
	
	public void noContentButtonHandler(){
		
	}
    
	public  boolean canShowJoinAlliancePopup(){
		return  false;
	};
	
	/**
	 * Appends the numeric type, e.g. channelType 3 gives "click_chat_tab3".
	 */
	public String getPageViewTrackName(){
		return "click_chat_tab" + channelType;
	};

	protected String getPredefinedChannelId(){
		return null;
	};

	/**
	 * getPredefinedChannelId is called twice, so an override should return the same id each time.
	 * A null or empty id returns null without touching ChannelManager, which is what the base
	 * implementation always gives.
	 */
	public Channel getPredefinedChannel() {
		if (StringUtils.isNotEmpty(getPredefinedChannelId())) {
			return ChannelManager.getInstance().getChannel(channelType, getPredefinedChannelId());
		}
		return null;
	};

	public String getRoomId(Channel channel){
		return null;
	};

	public String getExtraRoomId(){
		return "";
	};

	// 房间id的前缀
	public String getRoomIdPrefix(){
		return null;
	};
    
    /**
     * Requires a current user to be set in UserManager.
     */
    protected int getOriginalCountryId(){
        return UserManager.getInstance().getCurrentUser().serverId;
    };
    
    /**
     * -1 is the default meaning "no horn channel type".
     */
    public int getHornChannelType(){
			return -1;
    };

    public String getAllianceLabel(Msg msg){
        return "";
    };

    public boolean canSendChatLatestMessage(){
			return true;
    };
}
