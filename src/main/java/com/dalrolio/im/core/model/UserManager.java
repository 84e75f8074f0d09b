package com.dalrolio.im.core.model;

import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.event.UserInfoUpdateEvent;
import com.dalrolio.im.core.model.db.DBManager;
import com.dalrolio.im.core.net.WebSocketManager;
import com.dalrolio.im.core.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The player and the users the chat knows, kept in the player's database once it is open.
 */
public class UserManager {

    private static UserManager instance;

    private User currentUser;
    private String currentUserId = "";
    private final Map<String, User> users = new HashMap<String, User>();
    /** Users whose info is to be asked of the chat server. */
    private final Set<String> toAsk = new LinkedHashSet<String>();
    private final List<String> allianceMembers = new ArrayList<String>();
    private final List<String> friends = new ArrayList<String>();

    /**
     * A private mail the player has open; this plug-in opens none.
     */
    public static class Mail {
        public String opponentUid;
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User user) {
        currentUser = user;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String uid) {
        currentUserId = uid;
    }

    public Mail getCurrentMail() {
        return null;
    }

    public synchronized User getUser(String uid) {
        return users.get(uid);
    }

    public void addUser(User user) {
        updateUser(user);
    }

    public void updateUser(User user) {
        synchronized (this) {
            users.put(user.uid, user);
        }
        DBManager.getInstance().saveUser(user);
    }

    public void updateCurrentUser() {
        if (currentUser != null) {
            updateUser(currentUser);
        }
    }

    /**
     * Adds an unknown user, or marks one whose info is older than lastUpdateTime, and asks the
     * chat server for it.
     */
    public static void checkUser(String uid, String name, long lastUpdateTime) {
        UserManager manager = getInstance();
        User user = manager.getUser(uid);
        if (user == null) {
            manager.addUser(new User(uid, name));
        } else if (user.lastUpdateTime >= lastUpdateTime) {
            return;
        }
        synchronized (manager) {
            manager.toAsk.add(uid);
        }
        manager.getMultiUserInfo();
    }

    /**
     * Asks the chat server for every marked user at once.
     */
    public void getMultiUserInfo() {
        List<String> uids;
        synchronized (this) {
            if (toAsk.isEmpty()) {
                return;
            }
            uids = new ArrayList<String>(toAsk);
            toAsk.clear();
        }
        WebSocketManager.getInstance().getUserInfo(uids);
    }

    /**
     * The chat server's info of a user replaces what was known; the player's own info is the
     * game's to give.
     */
    public void takeServerInfo(User info) {
        if (!info.uid.equals(currentUserId)) {
            updateUser(info);
        }
    }

    /**
     * The chat server's answer to getMultiUserInfo: the users it knows.
     */
    public void onUserInfo(List<User> infos) {
        for (User info : infos) {
            takeServerInfo(info);
        }
        IMCore.getInstance().dispatch(new UserInfoUpdateEvent());
    }

    public boolean isCurrentUserInAlliance() {
        return currentUser != null && StringUtils.isNotEmpty(currentUser.allianceId);
    }

    public synchronized void clearAllianceMember() {
        allianceMembers.clear();
    }

    public synchronized void clearFriendMember() {
        friends.clear();
    }

    public synchronized void reset() {
        currentUser = null;
        currentUserId = "";
        users.clear();
        toAsk.clear();
        allianceMembers.clear();
        friends.clear();
    }
}
