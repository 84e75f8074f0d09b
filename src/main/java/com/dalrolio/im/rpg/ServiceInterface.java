/*
 * Connects a host game to the IM core. start fills the current user from the game's JSON,
 * registers channel definitions and initialises the database hooks and the core. It also registers
 * listeners and then starts loading languages in the background. Within those listeners, a
 * "lang_load_complete" event that is a LanguageStatusEvent calls initDatabase, and
 * "db_init_complete" applies the player, alliance and contact JSON captured from start. The static
 * setters keep UserManager's current user in step with later game updates and push changes through
 * WebSocketManager. They join or leave chat rooms only when session gating allows it.
 * setPlayerInfo and setPlayerAllianceInfo share the static currentUserClone snapshot.
 */
package com.dalrolio.im.rpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.config.ChannelDef;
import com.dalrolio.im.core.config.ChannelDefManager;
import com.dalrolio.im.core.config.CoreConfig;
import com.dalrolio.im.core.config.LanguageConfiger;
import com.dalrolio.im.core.event.Event;
import com.dalrolio.im.core.event.EventCallBack;
import com.dalrolio.im.core.event.LanguageStatusEvent;
import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.ChannelManager;
import com.dalrolio.im.core.model.LanguageManager;
import com.dalrolio.im.core.model.User;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.model.db.DBManager;
import com.dalrolio.im.core.net.WebSocketManager;
import com.dalrolio.im.core.util.LogUtil;
import com.dalrolio.im.core.util.LoginShareDataUtil;
import com.dalrolio.im.core.util.SharePreferenceUtil;
import com.dalrolio.im.core.util.StringUtils;
import com.dalrolio.im.core.util.TimeManager;
import com.dalrolio.im.rpg.def.AllianceChannelDef;
import com.dalrolio.im.rpg.def.ChatroomChannelDef;
import com.dalrolio.im.rpg.def.CountryChannelDef;
import com.dalrolio.im.rpg.def.RpgChannelDef;
import com.dalrolio.im.rpg.def.RpgLanguageKeyDefinition;
import com.dalrolio.im.rpg.def.SystemChannelDef;
import com.dalrolio.im.rpg.def.UserMailChannelDef;
import com.dalrolio.im.rpg.jni.JniController;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务接口类
 */
public class ServiceInterface {
    /**
     * Created on the first getInstance call and reused on every later call.
     */
    private static ServiceInterface instance;

    public static ServiceInterface getInstance() {
        if(instance==null)instance = new ServiceInterface();
        return instance;
    }

    /**
     * 启动SDK
     * @param context
     * @param uid
     * @param gameLanguage
     * @param playerInfo　游戏服务器发送的用户数据
     * @param allianceInfo　游戏服务器发送的联盟数据
     * @param friendsInfo　游戏服务器发送的联系人列表(uid)
     */
    public void start(Activity context, String uid, String gameLanguage, final String playerInfo, final String allianceInfo, final String friendsInfo,boolean isInTestServer) {
        // The app id is read from manifest metadata before IMCore.init runs further down.
        initAppId(context);
        IMCore.getInstance().host.setUsingDummyHost(isInTestServer);
        User me = new User();//me是当前用户
        me.uid = uid;
        // playerInfo is parsed here only for the name and picture. If the JSON is bad, the user
        // keeps just its uid and start carries on; the full parse happens again after the database
        // is ready.
        try {
            JSONObject playerJson = new JSONObject(playerInfo);
            me.userName = playerJson.optString("name");
            me.headPic = playerJson.optString("picStr");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The current user and its id are set before the database and core are initialised.
        UserManager.getInstance().setCurrentUser(me);
        UserManager.getInstance().setCurrentUserId(uid);

        DBManager.getInstance().initInWrapper(context);
        // The core is initialised twice: here with its current app config, and again inside
        // initDef with RpgAppConfig once the channel definitions are registered.
        IMCore.getInstance().init(IMCore.getInstance().getAppConfig());
        CoreConfig.getInstance().gameLang = gameLanguage;
        initDef();
        UserManager.getInstance().addUser(me);
        UserManager.getInstance().getMultiUserInfo();

        RpgLanguageKeyDefinition.initKeyDefinition();
        // Only a LanguageStatusEvent triggers database init, with both flags false; other events
        // under this name are ignored.
        IMCore.getInstance().addEventListener("lang_load_complete", ServiceInterface.this, new EventCallBack() {
            @Override
            public void onCallback(Event event) {
                if (event instanceof LanguageStatusEvent) {
                    DBManager.initDatabase(false, false);
                }
            }
        });

        IMCore.getInstance().addEventListener("db_init_complete", ServiceInterface.this, new EventCallBack() {
            @Override
            public void onCallback(Event event) {
                // Each part is parsed on its own. For example, unparsable allianceInfo skips only
                // setPlayerAllianceInfo, and notifyUserUids still runs.
                try {
                    // setPlayerInfo runs first, so it stores currentUserClone before
                    // setPlayerAllianceInfo, which clones only when that field is still null. The
                    // JSONException that setPlayerAllianceInfo declares is caught by its own
                    // block.
                    setPlayerInfo(new JSONObject(playerInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    setPlayerAllianceInfo(new JSONObject(allianceInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    notifyUserUids(new JSONObject(friendsInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Language loading starts last, so both listeners are already registered before it begins.
        LanguageConfiger.initFromINIInBackground(context,null, null);
    }

    /**
     * Registers five channel definitions (country, alliance, user mail, chatroom, system) with the
     * manager and then re-inits the core with RpgAppConfig.
     */
    private void initDef(){
        ArrayList<ChannelDef> channelDefs = new ArrayList<>();
        channelDefs.add(new CountryChannelDef());
        channelDefs.add(new AllianceChannelDef());
        channelDefs.add(new UserMailChannelDef());
        channelDefs.add(new ChatroomChannelDef());
        channelDefs.add(new SystemChannelDef());
        ChannelDefManager.getInstance().init(channelDefs, null);
        IMCore.getInstance().init(RpgAppConfig.getInstance());
    }

    private void initAppId(Activity context) {
        try{
            // metaData.getInt returns 0 when the key is missing, so the app id becomes "0". Only
            // NameNotFoundException is caught.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            final String appId = String.valueOf(appInfo.metaData.getInt("GS_SDK_APP_ID"));
            IMCore.getInstance().setAppid(appId);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printException(e);
        }
    }

    /**
     * The core is reset before the socket is force-closed.
     */
    public static void stopSDK(){
        IMCore.getInstance().reset();
        WebSocketManager.getInstance().forceClose();
    }

    public static void showPermissionDialog(final Activity activity, final String content, final String permissionKey, final View.OnClickListener onOkClickListener, final View.OnClickListener onCancelClickListener ) {
        // The dialog is built on the UI thread, so this can be called from any thread. Any
        // exception while building it is logged rather than thrown.
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        // The caller's listener receives a null View because the click comes from
                        // a dialog, not a view. The dialog is dismissed after that listener
                        // returns.
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onOkClickListener.onClick(null);
                            dialogInterface.dismiss();
                        }
                    };

                    // With no cancel listener, only a single positive button is shown, labelled by
                    // the language key "confirm".
                    if (onCancelClickListener == null){
                        new AlertDialog.Builder(activity).setTitle("")
                                .setMessage(content)
                                .setPositiveButton(LanguageManager.getLangByKey("confirm"), okListener).show();
                    } else {

                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onCancelClickListener.onClick(null);
                                dialogInterface.dismiss();
                            }
                        };

                        // The two-button form uses fixed literal labels instead of the language
                        // lookup.
                        new AlertDialog.Builder(activity).setTitle("")
                                .setMessage(content)
                                .setPositiveButton("确定", okListener)
                                .setNegativeButton("取消", cancelListener).show();
                    }
                } catch (Exception e) {
                    LogUtil.printException(e);
                }

            }
        });
	}

    //    playerInfo格式
//    {
//            "key":"chat.set.userInfo",
//            "name":"name",                  玩家名
//            "picStr":"1",                   玩家头像(string类型)
//            "headPicVer":"pic version",     头像版本
//            "worldTime":"model",            服务器当前时间
//            "timeZone":"600",               时区
//            "country":"600",                根据国家id号设置国家频道
//    }
    public static void setPlayerInfo(JSONObject playerInfo) {
        LogUtil.printVariablesWithFuctionName(Log.INFO, "2chatservice.core", "playerInfo", playerInfo.toString());

        // Missing worldTime or timeZone are read as 0 by optInt.
        TimeManager.getInstance().setServerBaseTime(playerInfo.optInt("worldTime"), playerInfo.optInt("timeZone"));

        // Snapshot of the user before the fields below are overwritten; every call replaces it.
        currentUserClone = (User) UserManager.getInstance().getCurrentUser().clone();
        int country = playerInfo.optInt("country");

        boolean countryChange = false;
        // A country change counts only when a previous serverId exists. For example, serverId 3
        // and country 5 gives true. On the first call serverId is 0, and a missing country is 0,
        // so both give false.
        if (CoreConfig.useWebSocketServer && (UserManager.getInstance().getCurrentUser().serverId > 0 && country > 0 && country != UserManager.getInstance().getCurrentUser().serverId)) {
            countryChange = true;
        }

        // Written even when country is 0, and mirrored into RpgAppConfig.serverId.
        UserManager.getInstance().getCurrentUser().serverId = country;
        RpgAppConfig.serverId = country;

        // Every field is overwritten unconditionally: missing int keys become 0 and missing string
        // keys become "".
        UserManager.getInstance().getCurrentUser().headPicVer = playerInfo.optInt("headPicVer");
        UserManager.getInstance().getCurrentUser().mGmod = playerInfo.optInt("gmod");
        UserManager.getInstance().getCurrentUser().userName = playerInfo.optString("name");
        UserManager.getInstance().getCurrentUser().headPic = playerInfo.optString("picStr");
        UserManager.getInstance().getCurrentUser().vipLevel = playerInfo.optInt("vipLevel");
        UserManager.getInstance().getCurrentUser().svipLevel = playerInfo.optInt("svipLevel");
        UserManager.getInstance().getCurrentUser().vipEndTime = playerInfo.optInt("vipEndTime");
        UserManager.getInstance().getCurrentUser().lastUpdateTime = playerInfo.optInt("lastUpdateTime");
        UserManager.getInstance().getCurrentUser().chatBgId = playerInfo.optInt("chatBgId");
        UserManager.getInstance().getCurrentUser().chatBgEndTime = playerInfo.optInt("chatBgEndTime");
        UserManager.getInstance().getCurrentUser().type = playerInfo.optInt("type");

        // Persists the updated current user through UserManager.
        UserManager.getInstance().updateUser(UserManager.getInstance().getCurrentUser());

        // The returned channel is discarded; only the getPredefinedChannel call on a new
        // CountryChannelDef is made.
        getCountryChannel();

        WebSocketManager.getInstance().sendDevice();

        // Rejoins a room only after a real country change, and only if session gating is off or
        // the stored session checks out.
        if(countryChange && (!WebSocketManager.chatSessionEnable ||SharePreferenceUtil.checkSession())){
            WebSocketManager.getInstance().joinRoom();

        }
    }

    private static User currentUserClone;
//    {
//            参数名参考User大类的参数名
//            "userName"，参数可用
//            "headPic", 参数可用
//            "vipLevel":20
//    }

    public static void UpDataUserInfor(String key, String value) throws JSONException {

        // The four string keys (userName, headPic, allianceId, asn) keep their text; any other key
        // is parsed as an int. For example, ("vipLevel","20") becomes {"vipLevel":20}, and a
        // non-numeric value throws NumberFormatException. Keys other than the six read by
        // updatePlayerInfo have no effect.
        JSONObject params = new JSONObject();
            if (key.equals("userName") ||
                    key.equals("headPic")||
                    key.equals("allianceId")||
                    key.equals("asn"))
            {
                params.put(key, value);
            }
            else
            {
                params.put(key, Integer.parseInt(value));
            }
            updatePlayerInfo(params);

    }

    /**
     * Applies only non-empty strings and non-zero ints. Because of this, a field can't be cleared,
     * and vipLevel or allianceRank can't be set to 0 through this path.
     */
    private static void updatePlayerInfo( JSONObject playerInfo) {
        if (!playerInfo.optString("userName").isEmpty())
        {
            UserManager.getInstance().getCurrentUser().userName = playerInfo.optString("userName");
        }

        if (!playerInfo.optString("headPic").isEmpty())
        {
            UserManager.getInstance().getCurrentUser().headPic = playerInfo.optString("headPic");
        }

        if (!playerInfo.optString("allianceId").isEmpty())
        {
            UserManager.getInstance().getCurrentUser().allianceId = playerInfo.optString("allianceId");
        }

        if (!playerInfo.optString("asn").isEmpty())
        {
            UserManager.getInstance().getCurrentUser().asn = playerInfo.optString("asn");
        }

        if (playerInfo.optInt("vipLevel") != 0)
        {
            UserManager.getInstance().getCurrentUser().vipLevel = playerInfo.optInt("vipLevel");
        }

        if (playerInfo.optInt("allianceRank") != 0)
        {
            UserManager.getInstance().getCurrentUser().allianceRank = playerInfo.optInt("allianceRank");
        }
    }


//    allianceInfo 格式
//    {
//            "key":"chat.set.allianceInfo",
//            "allianceIdStr": "29SBH",           参数可用
//            "asnStr":"RK",                      参数可用
//            "alliancerank":"alliance rank",     参数可用
//            "isFirstJoinAlliance":false         有值表示新加入了联盟
//    }

    public static void setPlayerAllianceInfo(JSONObject allianceInfo) throws JSONException {
        // Logged under the "2chatservice.core" tag.
        LogUtil.printVariablesWithFuctionName(Log.INFO, "2chatservice.core", "allianceInfo", allianceInfo.toString());

        String allianceIdStr = allianceInfo.optString("allianceIdStr");
        String allianceId = UserManager.getInstance().getCurrentUser().allianceId;
        // With fromGame false, this clears cached alliance members and alliance messages but
        // neither leaves the room nor clears the alliance fields. The check below therefore still
        // sees the old alliance.
        resetPlayerIsInAlliance(false);

        // Resets the alliance channel on the host activity's UI thread when the user was in an
        // alliance and the id changed. For example, old "29SBH" and new "" triggers it; the same
        // id does not.
        if (UserManager.getInstance().isCurrentUserInAlliance() &&
                !UserManager.getInstance().getCurrentUser().allianceId.equals(allianceIdStr) &&
                ChannelManager.isInited()) {
            IMCore.hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getAllianceChannel is called twice, and each call builds a new
                        // AllianceChannelDef.
                        if (getAllianceChannel() != null)
                            getAllianceChannel().resetMsgChannel();
                    } catch (Exception e) {
                        LogUtil.printException(e);
                    }
                }
            });
        }

        // Takes the snapshot only when setPlayerInfo has not already taken one.
        if (currentUserClone == null) {
            currentUserClone = (User) UserManager.getInstance().getCurrentUser().clone();
        }

        // Missing keys give "" and 0, so an absent allianceIdStr leaves the user with an empty
        // alliance id.
        UserManager.getInstance().getCurrentUser().asn = allianceInfo.optString("asnStr");
        UserManager.getInstance().getCurrentUser().allianceId = allianceIdStr;
        UserManager.getInstance().getCurrentUser().allianceRank = allianceInfo.optInt("alliancerank");

        RpgAppConfig.getInstance().isFirstJoinAlliance = allianceInfo.optBoolean("isFirstJoinAlliance");

        getAllianceChannel();
        // Sends the new asn, rank and id to the server as a user-update command.
        JSONObject params = new JSONObject();
        params.put("asn", UserManager.getInstance().getCurrentUser().asn);
        params.put("allianceRank", UserManager.getInstance().getCurrentUser().allianceRank);
        params.put("allianceId", UserManager.getInstance().getCurrentUser().allianceId);
        WebSocketManager.getInstance().setUserUpdataCommandNew(params);

        // Unlike setPlayerInfo, this joins whenever the web-socket server is used and session
        // gating allows it, whether or not the alliance changed.
        if (CoreConfig.useWebSocketServer && (!WebSocketManager.chatSessionEnable ||SharePreferenceUtil.checkSession())) {
            WebSocketManager.getInstance().joinRoom();
        }

        UserManager.getInstance().updateCurrentUser();

        // Asks the game, by method name over JNI, for its latest chat messages, passing no
        // arguments.
        JniController.getInstance().excuteJNIVoidMethod("getLatestChatMessage", null);

        // Login data is saved only while the stored session is still valid.
        if(SharePreferenceUtil.isSessionValid()){
            LoginShareDataUtil.saveLoginData();
        }
    }

    /**
     * fromGame true means the game reports the player left the alliance. Returns at once when
     * there is no current user id.
     */
    public static void resetPlayerIsInAlliance(boolean fromGame) {
        if (StringUtils.isEmpty(UserManager.getInstance().getCurrentUserId())) return;
        UserManager.getInstance().clearAllianceMember();
        if (ChannelManager.isInited() &&
                UserManager.getInstance().isCurrentUserInAlliance()
                && getAllianceChannel() != null && getAllianceChannel().msgList != null) {

            getAllianceChannel().msgList.clear();
        }
        if (fromGame && (!WebSocketManager.chatSessionEnable || SharePreferenceUtil.checkSession())) {
            // The room id is taken from the alliance channel before the alliance fields are
            // cleared below.
            WebSocketManager.getInstance().leaveRoom(ChannelDefManager.getInstance().getChannelDef(RpgChannelDef.CHANNEL_TYPE_ALLIANCE).getRoomId(getAllianceChannel()));
        }

        if (fromGame) {
            UserManager.getInstance().getCurrentUser().asn = "";
            UserManager.getInstance().getCurrentUser().allianceId = "";
            UserManager.getInstance().getCurrentUser().allianceRank = 0;
            UserManager.getInstance().updateCurrentUser();
        }
    }

    public static void setChatSessionEnable(boolean enable) {
        LogUtil.printVariablesWithFuctionName(Log.INFO, "2chatservice.debug", "enable", enable);
        // When enabled, every room join or leave in this class also requires
        // SharePreferenceUtil.checkSession to pass.
        WebSocketManager.chatSessionEnable = enable;
    }

    public static void onCreateChatSession(String session, String expire) {
        // Clears the in-progress flag first, then logs the time elapsed since startAuthTime.
        // expire must be an integer string, or parseInt throws before the session is stored.
        SharePreferenceUtil.isCreatingSession = false;
        LogUtil.printVariablesWithFuctionName(Log.INFO, "2chatservice", "expire", expire);
        LogUtil.trackChatConnectTimeTime(TimeManager.getInstance().getCurrentTimeMS() - SharePreferenceUtil.startAuthTime,"getSession");

        SharePreferenceUtil.setChatSession(session, Integer.parseInt(expire));
        Log.w("chat","create session success");
    }

//    userInfo格式:
//    "key":"chat.set.userUids",
//    "uidStr":"uid1_uid2_uid3",  以_分隔的uid列表
//    "lastUpdateTimeStr":"lastUpdateTimeStr",
//    "type":-1,             1是设置PM，0是设置联盟
//    "checkAlliance":false
    public static void notifyUserUids(JSONObject userInfo) {
        LogUtil.printVariablesWithFuctionName(Log.INFO, "2chatservice.view", "userInfo", userInfo.toString());
        String uidStr = userInfo.optString("uidStr");
        userInfo.optString("lastUpdateTimeStr");
        int type = userInfo.optInt("type");
        userInfo.optBoolean("checkAlliance");
        // An empty uidStr does nothing at all; neither member list is cleared.
        if (!uidStr.equals("")) {
            String[] uidArr = uidStr.split("_");
            // type 0 replaces the alliance members, type 1 the friends, and any other value, such
            // as -1, clears nothing before adding.
            if (type == 0) {
                UserManager.getInstance().clearAllianceMember();
            } else if (type == 1) {
                UserManager.getInstance().clearFriendMember();
            }

            // Splitting on "_" can yield empty entries. For example, "a__b" gives ["a","","b"],
            // and the empty entry is skipped.
            for (int i = 0; i < uidArr.length; i++) {
                if (!uidArr[i].equals("")) {
                    // Each uid is checked with an empty string and 0L, then looked up; the lookup
                    // result is discarded.
                    UserManager.checkUser(uidArr[i], "", 0L);
                    UserManager.getInstance().getUser(uidArr[i]);

                }
            }
        }
    }

    /**
     * Each helper builds a new channel definition and returns its predefined channel.
     */
    protected static Channel getCountryChannel() {
        return new CountryChannelDef().getPredefinedChannel();
    }

    protected static Channel getAllianceChannel() {
        return new AllianceChannelDef().getPredefinedChannel();
    }

    protected static Channel getSystemChannel() {
        return new SystemChannelDef().getPredefinedChannel();
    }
}
