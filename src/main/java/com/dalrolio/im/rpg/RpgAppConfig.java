/*
 * Supplies the chat core, through IAppConfig, with the game's settings: it maps server groups to
 * numeric channel types, builds room IDs from the current user's server and alliance, finds the
 * player's country, alliance, battle-field and local channels, and forwards native calls to
 * JniController. Static state is set from outside and read by the room, group and visibility
 * methods: serverType, the battle-start flags, isBattleChatEnable and dragonRoomId. That state
 * must be set before room IDs or channel lists are asked for. One lazily created instance is
 * reached through getInstance.
 */
package com.dalrolio.im.rpg;

import com.dalrolio.im.core.IAppConfig;
import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.config.ChannelDef;
import com.dalrolio.im.core.event.AppCallEvent;
import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.ChannelManager;
import com.dalrolio.im.core.model.Msg;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.net.WebSocketManager;
import com.dalrolio.im.core.util.LogUtil;
import com.dalrolio.im.core.util.StringUtils;
import com.dalrolio.im.rpg.def.CountryChannelDef;
import com.dalrolio.im.rpg.def.RpgChannelDef;
import com.dalrolio.im.rpg.jni.JniController;

import java.util.ArrayList;
import java.util.List;

public class RpgAppConfig implements IAppConfig {

	private static final String GROUP_COUNTRY = "country";
	private static final String GROUP_ALLIANCE = "alliance";
	private static final String GROUP_LOCAL = "local";
	private static final String GROUP_ORIGINAL = "original";
	// 默认的Local频道房间ID
	private static final String RANDOM_ROOM_ID = "local_10001814955961621_en";

	/**
	 * Server type codes compared against serverType; the numbers do not follow declaration order
	 * (DRAGON_BATTLE is 3, ANCIENT_BATTLE_FIELD_TEST is 4).
	 */
	public static final int NORMAL = 0;
	// 测试服
	public static final int TEST = 1;
	// 古战场
	public static final int ANCIENT_BATTLE_FIELD = 2;
	// 古战场测试服
	public static final int ANCIENT_BATTLE_FIELD_TEST = 4;
	// 黑龙之战
	public static final int DRAGON_BATTLE = 3;
	// 黑龙之战测试服
	public static final int DRAGON_BATTLE_TEST = 5;
	// 黑龙总决赛
	public static final int DRAGON_PLAYOFF = 7;
	// 黑龙总决赛测试服
	public static final int DRAGON_PLAYOFF_TEST = 8;
	// 内测服
	public static final int INNER_TEST = 6;

	// 当前服务器编号
	public static int serverId;

	// 王国战开始
	public static boolean isKingdomBattleStart = false;
	// 古战场之战开始
	public static boolean isAnicientBattleStart = false;
	// 黑龙之战开始
	public static boolean isDragonBattleStart = false;
	// 黑龙总决赛开始
	public static boolean isDragonPlayOffStart = false;
	// 黑龙之战房间ID
	public static String dragonRoomId = "";

	// 战斗聊天是否开启
	public static boolean isBattleChatEnable = true;

	// 当前服务器类型
	public static int serverType = -1;

	public boolean isFirstJoinAlliance = true;
	private String appId = "100018";

	private RpgAppConfig() {

	}

	public static int getServerId() {
		return serverId;
	}

	public static void setServerId(int serverId) {
		RpgAppConfig.serverId = serverId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	private static RpgAppConfig instance;

	public static String getGroupCountry() {
		return GROUP_COUNTRY;
	}

	public static String getGroupAlliance() {
		return GROUP_ALLIANCE;
	}

	public static String getGroupLocal() {
		return GROUP_LOCAL;
	}

	public static String getGroupOriginal() {
		return GROUP_ORIGINAL;
	}

	public static String getRandomRoomId() {
		return RANDOM_ROOM_ID;
	}

	public static void setInstance(RpgAppConfig instance) {
		RpgAppConfig.instance = instance;
	}

	public boolean isFirstJoinAlliance() {
		return isFirstJoinAlliance;
	}

	public void setFirstJoinAlliance(boolean firstJoinAlliance) {
		isFirstJoinAlliance = firstJoinAlliance;
	}

	/**
	 * Creates the instance on the first call only; setInstance can replace or clear it, and a
	 * later call after clearing builds a fresh one.
	 */
	public static RpgAppConfig getInstance() {
		if (instance == null) {
			instance = new RpgAppConfig();
		}
		return instance;
	}

	// 调用jni类方法(void方法)
	@Override
	public void excuteJNIVoidMethod(String methodName, Object[] params) {
		LogUtil.printVariablesWithFuctionName(3, "2chatservice.debug", "methodName", methodName);
		// The AppCallEvent is dispatched before the native call, so listeners see the method name
		// even if the JNI call fails.
		IMCore.getInstance().dispatch(new AppCallEvent(methodName));
		JniController.getInstance().excuteJNIVoidMethod(methodName, params);
	}

	@Override
	public <T> T excuteJNIMethod(String methodName, Object[] params) {
		LogUtil.printVariablesWithFuctionName(3, "2chatservice.debug", "methodName", methodName);
		return JniController.getInstance().excuteJNIMethod(methodName, params);
	}

	@Override
	public List<Channel> getPrefinedChannelList() {
		// Only the country definition is listed; a definition whose predefined channel is null is
		// skipped, so the list can be empty.
		ChannelDef[] defs = { new CountryChannelDef() };
		List<Channel> list = new ArrayList<>();
		for (ChannelDef def : defs) {
			Channel channel = def.getPredefinedChannel();
			if (channel != null) {
				list.add(channel);
			}
		}
		return list;
	}

	@Override
	public boolean needPreLoadChannelList() {
		return true;
	}

	@Override
	public boolean needUpdateUserInfo() {
		return true;
	}

	@Override
	public void sendChatLatestMessage(Channel channel) {

	}

	@Override
	public void postLatestCustomChatMessage(Msg msg) {

	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public boolean isDefaultTranslateEnable() {
		return true;
	}

	@Override
	public String roomId2channelId(String roomId) {
		// Keeps the text after the last underscore, e.g. "local_10001814955961621_en" gives "en";
		// with no underscore, lastIndexOf is -1 and the whole ID is returned.
		return roomId.substring(roomId.lastIndexOf("_") + 1);
	}

	@Override
	public int group2channelType(String group) {
		// Null, empty or unknown groups give -1; "country" maps to the battle-field type only
		// while battle chat is on, otherwise to 22 like "original".
		if (StringUtils.isNotEmpty(group)) {
			if (group.equals(GROUP_ORIGINAL))
				return 22;
			else if (group.equals(GROUP_ALLIANCE))
				return 11;
			else if (group.equals(GROUP_LOCAL))
				return 8;
			else if (group.equals(GROUP_COUNTRY))
				return isBattleChatEnable ? RpgChannelDef.CHANNEL_TYPE_BATTLE_FIELD : 22;
		}
		return -1;
	}

	@Override
	public String getRoomId(Channel channel) {
		// Channel types other than 22, 11, battle field and 8 get an empty room ID.
		return channel.getChannelType() == 22 ? getCountryRoomId()
				: channel.getChannelType() == 11 ? getAllianceRoomId()
						: channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_BATTLE_FIELD ? getBattleFieldRoomId()
								: channel.getChannelType() == 8 ? getRandomRoomId() : "";
	}

	@Override
	public String getGroupId(Channel channel) {
		// Mirrors group2channelType: with battle chat on, type 22 uses "original" and the battle
		// field uses "country"; with it off, type 22 uses "country".
		return channel.getChannelType() == 22 ? isBattleChatEnable ? GROUP_ORIGINAL : GROUP_COUNTRY
				: channel.getChannelType() == 11 ? GROUP_ALLIANCE
						: channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_BATTLE_FIELD ? GROUP_COUNTRY
								: channel.getChannelType() == 8 ? GROUP_LOCAL : "";
	}

	private String getCountryRoomId() {
		// Both branches use the current server ID; e.g. serverId 5 with no prefix gives
		// "original_5" with battle chat on and "country_5" with it off.
		return isBattleChatEnable ? getOriginalRoomIdPrefix() + GROUP_ORIGINAL + "_" + getOriginalCountryId()
				: getOriginalRoomIdPrefix() + GROUP_COUNTRY + "_" + (UserManager.getInstance().getCurrentUser().serverId);
	}

	public String getAllianceRoomId() {
		// Carries no test prefix; e.g. server 5 gives "alliance_5_" followed by the alliance ID.
		return GROUP_ALLIANCE + "_" + getOriginalCountryId() + "_" + UserManager.getInstance().getCurrentUser().allianceId;
	}

	private String getBattleFieldRoomId() {
		// Uses getRoomIdPrefix, which depends on serverType, not the package-based prefix used for
		// country rooms.
		return getRoomIdPrefix() + GROUP_COUNTRY + "_" + (UserManager.getInstance().getCurrentUser().serverId);
	}

	private int getOriginalCountryId() {
		return UserManager.getInstance().getCurrentUser().serverId;
	}

	private String getOriginalRoomIdPrefix() {
		// "test_" when the host package is the inner or beta build, or when the core reports a
		// dummy host.
		return (isInnerVersion() || IMCore.getInstance().host.isUsingDummyHost() || isBetaVersion()) ? "test_" : "";
	}

	@Override
	public String getRoomIdPrefix() {
		// "test_" only on an inner or beta package while isNotTestServer holds; e.g. serverType 1
		// on the beta package gives "test_", serverType 0 gives "".
		return isNotTestServer() && (isInnerVersion() || isBetaVersion()) ? "test_" : "";
	}

	@Override
	public boolean isExtendedAudioMsg(Channel channel) {
		// Only user and chatroom channels carry the extended audio format.
		return channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_USER || channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_CHATROOM;
	}

	public boolean isBetaVersion() {
		return IMCore.hostActivity.getPackageName().equals("com.hcg.cok.beta");
	}

	public boolean isInnerVersion() {
		return IMCore.hostActivity.getPackageName().equals("com.clash.of.kings.inner");
	}

	public static boolean needShowBattleFieldChannel() {
		// Shown while battle chat is on and a battle has started, or while the player is in the
		// ancient scene or can join the dragon room.
		return isBattleChatEnable && (isKingdomBattleStart || isAnicientBattleStart || isDragonBattleStart || isInAncientScene() || canJoinDragonRoom());
	}

	public static boolean needShowBattleTipLayout() {
		// The tip appears when an ancient, dragon or playoff battle is running but the player
		// cannot take part here. It is hidden during a kingdom battle, in the ancient scene or
		// when the dragon room can be joined.
		return isBattleChatEnable
				&& (!isKingdomBattleStart && (isAnicientBattleStart || isDragonBattleStart || isDragonPlayOffStart) && !isInAncientScene() && !canJoinDragonRoom());
	}

	public static boolean needCrossServerBattleChat() {
		// Unlike needShowBattleFieldChannel, the ancient and dragon start flags alone do not
		// enable cross-server chat.
		return isBattleChatEnable && (isKingdomBattleStart || isInAncientScene() || (canJoinDragonRoom()));
	}

	public static int getUserChannelType() {
		return RpgChannelDef.CHANNEL_TYPE_USER;
	}

	public static boolean canJoinDragonRoom() {
		// Both the dragon scene and a non-empty room ID are required.
		return isInDragonScene() && StringUtils.isNotEmpty(dragonRoomId);
	}

	public static boolean isInDragonScene() {
		return serverType == RpgAppConfig.DRAGON_BATTLE;
	}

	public static boolean isInAncientScene() {
		return serverType == RpgAppConfig.ANCIENT_BATTLE_FIELD;
	}

	public static boolean isNotTestServer() {
		// True for every code other than 0, 2, 3 and 7, which includes the test codes, INNER_TEST
		// and the unset default -1.
		return serverType != RpgAppConfig.NORMAL && serverType != RpgAppConfig.ANCIENT_BATTLE_FIELD
				&& serverType != RpgAppConfig.DRAGON_BATTLE && serverType != RpgAppConfig.DRAGON_PLAYOFF;
	}

	public Channel getCountryChannel() {
		Channel channel;
		// Without a current user there is no country channel; otherwise the channel ID is the
		// server ID as text.
		if (UserManager.getInstance().getCurrentUser() == null) {
			channel = null;
		}
		else {
			String channelId = Integer.toString(UserManager.getInstance().getCurrentUser().serverId);
			channel = ChannelManager.getInstance().getChannel(22, channelId);
		}
		return channel;
	}

	public Channel getBattleFieldChannel() {
		return UserManager.getInstance().getCurrentUser() == null ? null
				: ChannelManager.getInstance().getChannel(RpgChannelDef.CHANNEL_TYPE_BATTLE_FIELD, Integer.toString(UserManager.getInstance().getCurrentUser().serverId));
	}

	public Channel getAllianceChannel() {
		// Null when the user is not in an alliance; the alliance ID itself is the channel ID.
		return !UserManager.getInstance().isCurrentUserInAlliance() ? null
				: ChannelManager.getInstance().getChannel(11, UserManager.getInstance().getCurrentUser().allianceId);
	}

	// 获取Local频道
	public Channel getRandomChannel() {
		String randomid =WebSocketManager.getInstance().getRandomRoomId() ;
		// An empty room ID from the socket manager falls back to the default local room; the room
		// ID serves as the type-8 channel ID.
		randomid=randomid.equals("")?RANDOM_ROOM_ID:randomid;
		return ChannelManager.getInstance().getChannel(8, randomid);
	}

	// 获取聊天室的频道
	public Channel getChatroomChannel() {
		// Chatrooms share type 8 with the local channel and are keyed by the current mail's
		// opponent UID.
		return ChannelManager.getInstance().getChannel(8, UserManager.getInstance().getCurrentMail().opponentUid);
	}

	@Override
	public Channel getChannel(int channelType) {
		// Types other than 22, 11, battle field and 8 yield null.
		return channelType == 22 ? getCountryChannel()
				: channelType == 11 ? getAllianceChannel()
						: channelType == RpgChannelDef.CHANNEL_TYPE_BATTLE_FIELD ? getBattleFieldChannel()
								: channelType == 8 ? getRandomChannel() : null;
	}

	@Override
	public ArrayList<Channel> getPredefinedChannels() {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		// Order is country, alliance, battle field; the local channel is never included, and each
		// lookup runs twice.
		if (getCountryChannel() != null) {
			channels.add(getCountryChannel());
		}

		if (getAllianceChannel() != null) {
			channels.add(getAllianceChannel());
		}

		if (getBattleFieldChannel() != null) {
			channels.add(getBattleFieldChannel());
		}
		return channels;
	}

	@Override
	public boolean isMessageChannel(Channel channel) {
		// User channels count unless their ID ends in "@mod" or is "mod" or "message"; every
		// chatroom channel counts.
		return ((channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_USER) && !channel.getChannelID().endsWith("@mod") && !channel.getChannelID().equals("mod")
				&& !channel.getChannelID().equals("message")) || (channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_CHATROOM);
	}

	public boolean isModChannel(Channel channel) {
		// A user channel whose ID ends in "@mod"; the bare ID "mod" is excluded.
		return ((channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_USER) && channel.getChannelID().endsWith("@mod") && !channel.getChannelID().equals("mod"));
	}

	public boolean isAllAllianceMailChannel(Channel channel) {
		// Matches when the user channel's ID equals the current user's UID; an empty ID or UID
		// gives false.
		return ((channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_USER) && StringUtils.isNotEmpty(channel.getChannelID())
				&& StringUtils.isNotEmpty(UserManager.getInstance().getCurrentUser().uid)) && channel.getChannelID().equals(UserManager.getInstance().getCurrentUser().uid);
	}

	@Override
	public boolean canGetMultiUserInfo() {
		return true;
	}

	@Override
	public boolean isInBasicChat(int channelType) {
		// Every channel type counts as basic chat; the argument is not read.
		return true;
	}

}
