/*
 * Keeps the singleton list of ChannelDef objects that init installs, and offers static helpers
 * that answer per-channel-type questions. Some helpers look up a def, and others apply fixed
 * rules: isInChatRoom is true for every type and isInUserMail is false for every type, so
 * user-mail branches below are never taken. Lookups scan the list in order and the first def with
 * a matching type wins. getChatRestrictLevel derives a level from the published channel name and
 * the two switch strings.
 */
package com.dalrolio.im.core.config;

import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.ChannelManager;
import com.dalrolio.im.core.model.MailManager;
import com.dalrolio.im.core.model.User;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.util.LogUtil;
import com.dalrolio.im.core.util.StringUtils;

import java.util.ArrayList;

public class ChannelDefManager {

	private static ChannelDefManager instance;

	/**
	 * k10 is a comma-separated list of publish-channel names; k11 holds two numeric levels split
	 * by '|'. The first is for names not found in k10, the second for names found in it.
	 */
	public static String switch_chat_k10 = "cn_uc,cn1,cn_mihy,cn_wdj,cn_ewan,cn_anzhi";
	public static String switch_chat_k11 = "5|6";

	public static boolean isInChatRoom(int channelType) {
		return true;
	}

	public static boolean isInUserMail(int channelType) {
		return false;
	}

	public static boolean canHandleJoinAnnounceInvitation(int channelType) {
		// Dereferences the def directly, so the type must be registered.
		return getInstance().getChannelDef(channelType).canHandleJoinAnnounceInvitation;
	}
	
	private static boolean isInKingdomBattleField() {
		return false;
	}

	// 自定义频道需要发送哪些消息的规则
	public static boolean isCustomChannelNeedSendLatestMsg(Channel channel) {
		LocalConfig config = CoreConfig.getInstance().getLocalConfig();
		// True only when the ID is not empty, "mod" or "message", a local config exists, and both
		// type and ID equal the config's custom channel. The emptiness check runs before equals,
		// so an empty ID is rejected first.
		return isUserChannelType(channel.getChannelType()) && isNotMsgChannel(channel.getChannelID()) && config != null
				&& channel.getChannelType() == config.getCustomChannelType()
				&& StringUtils.isNotEmpty(config.getCustomChannelId())
				&& channel.getChannelID().equals(config.getCustomChannelId());
	}
	
	public static boolean isUserChannelType(int channelType) {
		return isInUserMail(channelType) || isInChatRoom(channelType);
	}

	public static boolean isNotMsgChannel(String channelID){
		return StringUtils.isNotEmpty(channelID) && !channelID.equals("mod") && !channelID.equals("message");
	}

	/**
	 * An unregistered type yields false; the def is looked up twice.
	 */
	public static boolean canSendHorn(int channelType) {
		return getInstance().getChannelDef(channelType) == null ? false : getInstance().getChannelDef(channelType).canSendHorn;
	}

	/**
	 * Result follows the order of the registered list. A type registered twice is listed twice
	 * whenever its first def can send horns.
	 */
	public static ArrayList<Integer> getHornChannelTypes() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (ChannelDef def : getInstance().channelDefs) {
			if (canSendHorn(def.channelType)) {
				result.add(def.channelType);
			}
		}
		return result;
	}
	/**
	 * An unregistered type yields false.
	 */
	public static boolean canSendAudio(int channelType){
		return getInstance().getChannelDef(channelType) == null? false : getInstance().getChannelDef(channelType).canSendAudio;
	}
	public static int getChatRestrictLevel(){
		//获取发布的public频道名称
		int level = 5;
		String publicChannel = MailManager.getInstance().getPublishChannelName();
		if(StringUtils.isEmpty(publicChannel) || StringUtils.isEmpty(switch_chat_k11)){
			return level;
		}
		String[] arr = switch_chat_k11.split("\\|");
		if(arr.length !=2){
			return level;
		}
		//包含k10中配置的渠道，则使用k11的第二个值，否则使用第一个值
		if(switch_chat_k10.contains(publicChannel)){
			level = StringUtils.isNumeric(arr[1])? Integer.parseInt(arr[1]):level;
		}else{
			level = StringUtils.isNumeric(arr[0])? Integer.parseInt(arr[0]):level;
		}
		return level;
	}
	/**
	 * pageOther picks pageNameReturn over pageName; an unregistered type tracks nothing.
	 */
	public static void trackActivityPageView(int channelType, boolean pageOther){
		ChannelDef def = getInstance().getChannelDef(channelType);
		if(def != null){
			LogUtil.trackPageView(pageOther ? def.pageNameReturn : def.pageName);
		}
	}
    
    public static void needShowNoContentUI(int channelType){
    	
    }
    
    public static void getNoContentUITextAndVisibility(int channelType){
    	
    }
    
    public static void onNoContentButtonClick(int channelType){
    	// An unregistered type is ignored rather than raising an error.
    	if(getInstance().getChannelDef(channelType) !=null){
    		getInstance().getChannelDef(channelType).noContentButtonHandler();
    	}
    }
    
    /**
     * A user-mail channel with a numeric partner uid takes that user's name plus any "(MOD)"
     * postfix. Otherwise, and for chat rooms, the custom name is used, falling back to the channel
     * ID. A type matching neither rule yields "".
     */
    public static String getCustomChannelName(Channel channel){
    	String nameText = "";
		if (ChannelDefManager.isInUserMail(channel.getChannelType())) {
			String otherUid = ChannelManager.getInstance().getModChannelFromUid(channel.getChannelID());
			if(StringUtils.isNotEmpty(otherUid) && StringUtils.isNumeric(otherUid)){
				// checkUser is called before getUser so the user record can be looked up by uid;
				// if getUser still returns null, the channel's custom name is used.
				UserManager.checkUser(otherUid, "", 0);
				User u = UserManager.getInstance().getUser(otherUid);
				nameText = (u != null) ? u.userName : channel.getCustomName();
				if (StringUtils.isNotEmpty(nameText)) {
					nameText += getChannelNamePostfix(channel.getChannelID());
				}
			}else{
				nameText = StringUtils.isNotEmpty(channel.getCustomName())? channel.getCustomName():channel.getChannelID();
			}
		} else if(ChannelDefManager.isInChatRoom(channel.getChannelType())){
			nameText = StringUtils.isNotEmpty(channel.getCustomName())? channel.getCustomName():channel.getChannelID();
		}
		return nameText;
    }
    
    /**
     * e.g. "123@mod" gives "(MOD)" and any other ID gives ""; channelId must be non-null.
     */
    public static String getChannelNamePostfix(String channelId){
		return channelId.endsWith("@mod") ? "(MOD)" : "";
	}
    
    public static ChannelDefManager getInstance() {
		if (instance == null) {
			instance = new ChannelDefManager();
		}
		return instance;
	}

	/**
	 * Empty until init, which stores the caller's list itself, so later changes the caller makes
	 * to that list show up here.
	 */
	private ArrayList<ChannelDef> channelDefs = new ArrayList<ChannelDef>();
	public ChannelDef audioChannelDef;

	private ChannelDefManager() {
	}

	public void init(ArrayList<ChannelDef> channelDefs, ChannelDef audioChannelDef) {
		this.channelDefs = channelDefs;
		this.audioChannelDef = audioChannelDef;
	}

	/**
	 * Linear scan: returns the first def of that type, or null if none matches.
	 */
	public ChannelDef getChannelDef(int channelType) {
		for (ChannelDef def : channelDefs) {
			if (def.channelType == channelType) {
				return def;
			}
		}
		return null;
	}

	/**
	 * Returns -1 when no def has that base type.
	 */
	public int baseType2channelType(int baseType) {
		int result = -1;
		for (ChannelDef def : channelDefs) {
			if (def.baseType == baseType) {
				result = def.channelType;
				break;
			}
		}
		return result;
	}

	public ArrayList<ChannelDef> getChannelDefs() {
		// Shallow copy: callers may reorder or resize the copy, but they share the same ChannelDef
		// objects.
		return (ArrayList<ChannelDef>) channelDefs.clone();
	}

	public static boolean isModChannel(Channel channel) {
		// Requires the user-mail type and an ID ending in "@mod".
		return isInUserMail(channel.getChannelType()) && channel.getChannelID().endsWith("@mod")
				&& !channel.getChannelID().equals("mod");
	}

	/**
	 * 是否是全联盟邮件频道
	 */
	public static boolean isAllAllianceMailChannel(Channel channel) {
		// Matches when the channel ID equals the current user's ID; both must be non-empty.
		return isInUserMail(channel.getChannelType()) && StringUtils.isNotEmpty(channel.getChannelID())
				&& StringUtils.isNotEmpty(UserManager.getInstance().getCurrentUserId())
				&& channel.getChannelID().equals(UserManager.getInstance().getCurrentUserId());
	}
}
