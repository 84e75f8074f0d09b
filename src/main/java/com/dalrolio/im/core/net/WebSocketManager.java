/*
 * Keeps one WebSocket client to the chat server and turns the game's actions into JSON commands
 * such as device, join, leave, user.update and user.info. While the connection is not open, send
 * queues each command's text in pending; opened flushes that queue in order once the handshake
 * completes. Socket callbacks arrive on the library's thread. Open and close go through
 * synchronized methods that ignore any client but the current one, while messages are posted to
 * the main thread and parsed by handle. handle routes each answer by its roomId to the Channel
 * kept in roomChannels and dispatches events through IMCore.
 */
package com.dalrolio.im.core.net;

import android.os.Handler;
import android.os.Looper;

import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.config.ChannelDef;
import com.dalrolio.im.core.config.ChannelDefManager;
import com.dalrolio.im.core.config.CoreConfig;
import com.dalrolio.im.core.event.ChannelChangeEvent;
import com.dalrolio.im.core.model.Channel;
import com.dalrolio.im.core.model.Msg;
import com.dalrolio.im.core.model.User;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.util.LogUtil;
import com.dalrolio.im.core.util.SharePreferenceUtil;
import com.dalrolio.im.core.util.StringUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The connection to the chat server. Commands are JSON objects named by "cmd"; those given before
 * the connection opens are sent when it opens. What the server sends is handled on the main
 * thread.
 */
public class WebSocketManager {

    /** Rooms are joined with the game's chat session when this is on. */
    public static boolean chatSessionEnable = false;

    private static WebSocketManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private WebSocketClient client;
    /**
     * True only between the current client's onOpen and its close or forceClose; send uses it to
     * choose between writing now and queueing.
     */
    private boolean open = false;
    /**
     * Command texts waiting for the connection to open, oldest first.
     */
    private final List<String> pending = new ArrayList<String>();
    /** Each room's channel, kept after leaving so that an error about it still names it. */
    private final Map<String, Channel> roomChannels = new HashMap<String, Channel>();
    /**
     * Rooms joined and not yet left; reset empties it, and leaveRoom drops one so that a later
     * joinRoom joins it again.
     */
    private final Set<String> joinedRooms = new HashSet<String>();
    private String randomRoomId = "";

    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * Connects when not connected, and sends the player.
     */
    public void sendDevice() {
        User me = UserManager.getInstance().getCurrentUser();
        if (me == null) {
            return;
        }
        // The command is built after connect but goes through send, so on a new connection it
        // waits in pending until the handshake completes.
        connect();
        JSONObject cmd = command("device");
        try {
            cmd.put("uid", me.uid).put("appId", IMCore.getInstance().getAppid())
                    .put("lang", CoreConfig.getInstance().gameLang).put("serverId", me.serverId)
                    .put("userName", me.userName).put("headPic", me.headPic).put("vipLevel", me.vipLevel);
        } catch (JSONException e) {
            LogUtil.printException(e);
        }
        send(cmd);
    }

    /**
     * Joins the room of each registered channel def that has a channel now; a room is joined once.
     */
    public void joinRoom() {
        for (ChannelDef def : ChannelDefManager.getInstance().getChannelDefs()) {
            Channel channel = def.getPredefinedChannel();
            if (channel == null) {
                continue;
            }
            String roomId = def.getRoomId(channel);
            // Set.add gives false for a room already in joinedRooms, which is how each room is
            // joined only once.
            if (StringUtils.isEmpty(roomId) || !joinedRooms.add(roomId)) {
                continue;
            }
            // A room seen before keeps its first channel, so answers for it keep going to that
            // Channel object.
            if (!roomChannels.containsKey(roomId)) {
                roomChannels.put(roomId, channel);
            }
            JSONObject cmd = command("join");
            try {
                cmd.put("roomId", roomId);
                if (chatSessionEnable) {
                    cmd.put("session", SharePreferenceUtil.getChatSession());
                }
            } catch (JSONException e) {
                LogUtil.printException(e);
            }
            send(cmd);
        }
    }

    public void leaveRoom(String roomId) {
        joinedRooms.remove(roomId);
        // The command is sent even for a room that was never joined, and is queued if the
        // connection is not open.
        send(command("leave", "roomId", roomId));
    }

    /**
     * Sends the player's changed fields.
     */
    public void setUserUpdataCommandNew(JSONObject params) {
        send(command("user.update", "params", params));
    }

    public void getUserInfo(List<String> uids) {
        send(command("user.info", "uids", new JSONArray(uids)));
    }

    /**
     * The Local room the server named for the player, "" until it has.
     */
    public String getRandomRoomId() {
        return randomRoomId;
    }

    /**
     * Closes the connection; nothing reconnects it.
     */
    public synchronized void forceClose() {
        if (client != null) {
            client.close();
            client = null;
        }
        open = false;
        // Queued commands are dropped with the connection; since client is now null, the next
        // connect, as from sendDevice, builds a new client.
        pending.clear();
    }

    public synchronized void reset() {
        roomChannels.clear();
        joinedRooms.clear();
        randomRoomId = "";
    }

    private static JSONObject command(String name) {
        JSONObject cmd = new JSONObject();
        try {
            cmd.put("cmd", name);
        } catch (JSONException e) {
            LogUtil.printException(e);
        }
        return cmd;
    }

    /**
     * The named command with one field.
     */
    private static JSONObject command(String name, String key, Object value) {
        JSONObject cmd = command(name);
        try {
            cmd.put(key, value);
        } catch (JSONException e) {
            LogUtil.printException(e);
        }
        return cmd;
    }

    private synchronized void connect() {
        // Only one client at a time: while one exists, even one still opening, nothing new is
        // made.
        if (client != null) {
            return;
        }
        try {
            client = new WebSocketClient(new URI(IMCore.getInstance().host.getUrl())) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    opened(this);
                }

                @Override
                public void onMessage(final String text) {
                    // The client is captured so the posted task can check, on the main thread,
                    // that it is still the current one.
                    final WebSocketClient which = this;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // What a closed connection sent is dropped.
                            if (isCurrent(which)) {
                                handle(text);
                            }
                        }
                    });
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    closed(this, reason);
                }

                @Override
                public void onError(Exception ex) {
                    LogUtil.printException(ex);
                }
            };
            client.connect();
        } catch (Exception e) {
            LogUtil.printException(e);
            // Clearing client on failure, such as a malformed URL, lets the next connect try
            // again.
            client = null;
        }
    }

    private synchronized boolean isCurrent(WebSocketClient which) {
        return which == client;
    }

    private synchronized void opened(WebSocketClient which) {
        // A client replaced or closed before its handshake finished is ignored, so its open
        // neither marks the connection open nor flushes pending.
        if (which != client) {
            return;
        }
        open = true;
        // Queued texts go out in the order they were sent, and before any new send, since both
        // hold the same lock.
        for (String text : pending) {
            client.send(text);
        }
        pending.clear();
    }

    private synchronized void closed(WebSocketClient which, String reason) {
        LogUtil.printVariablesWithFuctionName(android.util.Log.INFO, "2chatservice.net", "reason", reason);
        // A stale client's close leaves the current client untouched; the current client's close
        // makes later sends queue until a new connect.
        if (which == client) {
            client = null;
            open = false;
        }
    }

    private synchronized void send(JSONObject cmd) {
        if (open) {
            client.send(cmd.toString());
        } else {
            // send never connects by itself; queued texts go out only when a later connect opens.
            pending.add(cmd.toString());
        }
    }

    private void handle(String text) {
        try {
            JSONObject answer = new JSONObject(text);
            String cmd = answer.optString("cmd");
            String roomId = answer.optString("roomId");
            // optString gives "" for a missing roomId, and joinRoom never maps an empty id, so
            // such answers find no channel; a msg, history or error answer without one falls to
            // the log branch.
            Channel channel = roomChannels.get(roomId);
            if (cmd.equals("device")) {
                randomRoomId = answer.optString("randomRoomId");
            } else if (cmd.equals("msg") && channel != null) {
                Msg msg = toMsg(answer.getJSONObject("msg"));
                channel.msgList.add(msg);
                ChannelChangeEvent event = new ChannelChangeEvent("on_recieve_new_msg", channel);
                event.chatInfoArr = new Msg[]{msg};
                event.hasSelfMsg = msg.uid.equals(UserManager.getInstance().getCurrentUserId());
                IMCore.getInstance().dispatch(event);
            } else if (cmd.equals("history") && channel != null) {
                JSONArray list = answer.getJSONArray("msgs");
                // An empty page dispatches nothing, so listeners never get a load of zero
                // messages.
                if (list.length() == 0) {
                    return;
                }
                Msg[] msgs = new Msg[list.length()];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = toMsg(list.getJSONObject(i));
                }
                ChannelChangeEvent event = new ChannelChangeEvent("on_recieve_old_msg", channel);
                // This is taken before the insert. With msgList [m5, m6] and a page [m3, m4], the
                // list becomes [m3, m4, m5, m6], oldFirstItem is m5 and loadCount is 2.
                event.oldFirstItem = channel.msgList.isEmpty() ? null : channel.msgList.get(0);
                channel.msgList.addAll(0, java.util.Arrays.asList(msgs));
                event.chatInfoArr = msgs;
                event.loadCount = msgs.length;
                IMCore.getInstance().dispatch(event);
            } else if (cmd.equals("error") && channel != null) {
                ChannelChangeEvent event = new ChannelChangeEvent("on_recieve_error_code", channel);
                event.errorCode = answer.optInt("code");
                IMCore.getInstance().dispatch(event);
            } else if (cmd.equals("user.info")) {
                // getJSONArray throws when users is missing; the catch logs it, and onUserInfo is
                // not called.
                JSONArray list = answer.getJSONArray("users");
                List<User> users = new ArrayList<User>();
                for (int i = 0; i < list.length(); i++) {
                    users.add(toUser(list.getJSONObject(i)));
                }
                UserManager.getInstance().onUserInfo(users);
            } else {
                LogUtil.printVariablesWithFuctionName(android.util.Log.INFO, "2chatservice.net", "unhandled", text);
            }
        } catch (JSONException e) {
            // A malformed answer, or a msg or history without its required fields, is logged and
            // dropped with no event.
            LogUtil.printException(e);
        }
    }

    private static User toUser(JSONObject o) {
        // Missing keys become "" or 0 through optString and optInt, never null.
        User user = new User(o.optString("uid"), o.optString("userName"));
        user.headPic = o.optString("headPic");
        user.vipLevel = o.optInt("vipLevel");
        user.serverId = o.optInt("serverId");
        user.allianceId = o.optString("allianceId");
        user.asn = o.optString("asn");
        user.allianceRank = o.optInt("allianceRank");
        user.lastUpdateTime = o.optInt("lastUpdateTime");
        return user;
    }

    /**
     * A message from the server, with its sender's fields, which update that user.
     */
    private static Msg toMsg(JSONObject o) {
        User sender = toUser(o);
        // takeServerInfo skips the player's own uid, so a message never overwrites the player's
        // profile.
        UserManager.getInstance().takeServerInfo(sender);
        Msg msg = new Msg();
        msg._id = o.optInt("id");
        msg.msg = o.optString("msg");
        msg.createTime = o.optInt("time");
        // The message keeps only the uid; its name and alliance label are read through UserManager
        // when asked for.
        msg.uid = sender.uid;
        msg.lang = o.optString("lang");
        return msg;
    }
}
