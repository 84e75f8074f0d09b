package chatserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's chat server, a WebSocket server on 127.0.0.1. It takes the client's
 * JSON commands ("cmd": device, join, leave, user.update, user.info, send), relays a room's
 * messages to its members, keeps each room's last messages for those who join, answers user info
 * with the users it knows, and answers what it cannot do with {"cmd":"error","code":...}. A line
 * on standard input, "roomId uid name text", goes into that room as that user's message.
 * Start: ChatServer <port>.
 */
public class ChatServer extends WebSocketServer {

    private static final int HISTORY = 20;

    private final Map<String, Set<WebSocket>> members = new HashMap<>();
    private final Map<String, Deque<JSONObject>> history = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private int nextMessageId = 1;

    public ChatServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public static void main(String[] args) throws Exception {
        ChatServer server = new ChatServer(Integer.parseInt(args[0]));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length == 4) {
                server.post(parts[0], parts[1], parts[2], parts[3]);
            } else if (!line.trim().isEmpty()) {
                System.out.println("type: roomId uid name text");
            }
        }
    }

    /** A message into the room from that user, as if the user had sent it. */
    public synchronized void post(String roomId, String uid, String name, String text) throws JSONException {
        JSONObject user = users.computeIfAbsent(uid, u -> new JSONObject());
        user.put("uid", uid).put("userName", name);
        relay(roomId, user, text);
    }

    /** The uids of the room's members. */
    public synchronized Set<String> membersOf(String roomId) {
        Set<String> uids = new LinkedHashSet<>();
        for (WebSocket member : members.getOrDefault(roomId, new LinkedHashSet<>())) {
            uids.add(member.getAttachment());
        }
        return uids;
    }

    @Override
    public void onStart() {
        System.out.println("chat server on ws://127.0.0.1:" + getPort());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Set<WebSocket> room : members.values()) {
            room.remove(conn);
        }
        System.out.println("closed: " + conn.getAttachment());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        try {
            JSONObject request = new JSONObject(text);
            String cmd = request.optString("cmd");
            String roomId = request.optString("roomId");
            String uid = conn.getAttachment();
            if (cmd.equals("device")) {
                uid = request.getString("uid");
                conn.setAttachment(uid);
                JSONObject user = users.computeIfAbsent(uid, u -> new JSONObject());
                for (String key : new String[]{"uid", "userName", "headPic", "vipLevel", "serverId", "lang"}) {
                    user.put(key, request.opt(key));
                }
                System.out.println("device " + uid + " " + request.optString("userName") + " lang " + request.optString("lang"));
                conn.send(new JSONObject().put("cmd", "device")
                        .put("randomRoomId", "local_" + request.optInt("serverId") + "_" + request.optString("lang")).toString());
            } else if (uid == null) {
                error(conn, roomId, 10, "send device first");
            } else if (cmd.equals("join")) {
                members.computeIfAbsent(roomId, r -> new LinkedHashSet<>()).add(conn);
                System.out.println(uid + " joined " + roomId + (request.has("session") ? " with session " + request.optString("session") : ""));
                JSONArray msgs = new JSONArray();
                for (JSONObject msg : history.getOrDefault(roomId, new ArrayDeque<>())) {
                    msgs.put(msg);
                }
                conn.send(new JSONObject().put("cmd", "history").put("roomId", roomId).put("msgs", msgs).toString());
            } else if (cmd.equals("leave")) {
                Set<WebSocket> room = members.get(roomId);
                if (room != null && room.remove(conn)) {
                    System.out.println(uid + " left " + roomId);
                } else {
                    error(conn, roomId, 11, "not in room");
                }
            } else if (cmd.equals("user.update")) {
                JSONObject params = request.getJSONObject("params");
                for (java.util.Iterator<String> it = params.keys(); it.hasNext(); ) {
                    String key = it.next();
                    users.get(uid).put(key, params.get(key));
                }
                System.out.println(uid + " updated " + params);
            } else if (cmd.equals("user.info")) {
                JSONArray known = new JSONArray();
                JSONArray uids = request.getJSONArray("uids");
                for (int i = 0; i < uids.length(); i++) {
                    if (users.containsKey(uids.getString(i))) {
                        known.put(users.get(uids.getString(i)));
                    }
                }
                conn.send(new JSONObject().put("cmd", "user.info").put("users", known).toString());
            } else if (cmd.equals("send")) {
                if (members.getOrDefault(roomId, new LinkedHashSet<>()).contains(conn)) {
                    relay(roomId, users.get(uid), request.optString("msg"));
                } else {
                    error(conn, roomId, 11, "not in room");
                }
            } else {
                error(conn, roomId, 12, "unknown command " + cmd);
            }
        } catch (JSONException e) {
            conn.send("{\"cmd\":\"error\",\"code\":13,\"message\":\"bad request\"}");
        }
    }

    private void error(WebSocket conn, String roomId, int code, String message) throws JSONException {
        conn.send(new JSONObject().put("cmd", "error").put("roomId", roomId).put("code", code)
                .put("message", message).toString());
    }

    private void relay(String roomId, JSONObject user, String text) throws JSONException {
        JSONObject msg = new JSONObject(user.toString()).put("id", nextMessageId++).put("msg", text)
                .put("time", System.currentTimeMillis() / 1000).put("lang", user.optString("lang", "en"));
        Deque<JSONObject> last = history.computeIfAbsent(roomId, r -> new ArrayDeque<>());
        last.addLast(msg);
        if (last.size() > HISTORY) {
            last.removeFirst();
        }
        String out = new JSONObject().put("cmd", "msg").put("roomId", roomId).put("msg", msg).toString();
        for (WebSocket member : members.getOrDefault(roomId, new LinkedHashSet<>())) {
            member.send(out);
        }
        System.out.println("message " + msg.getInt("id") + " in " + roomId + " from " + user.optString("uid"));
    }
}
