package com.dalrolio.im.core.model;

/**
 * A chat message: its id, text, time (server seconds), sender and the sender's language.
 */
public class Msg {

    public int _id;
    public String msg = "";
    public int createTime;
    public String uid = "";
    public String lang = "";

    /**
     * The sender; never null: an unknown sender is added and asked for.
     */
    public User getUser() {
        User user = UserManager.getInstance().getUser(uid);
        if (user == null) {
            UserManager.checkUser(uid, "", 0);
            user = UserManager.getInstance().getUser(uid);
        }
        return user;
    }

    public String getName() {
        return getUser().userName;
    }

    public String getLang() {
        return lang;
    }

    public String getAllianceLabel() {
        return getUser().asn;
    }
}
