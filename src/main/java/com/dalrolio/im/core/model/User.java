/*
 * Holds one chat user's profile as plain public fields, filled from the chat server's answers and
 * kept as JSON in the player's database.
 */
package com.dalrolio.im.core.model;

/**
 * A chat user: the player or another one whose info the chat server gives.
 */
public class User implements Cloneable {

    public String uid = "";
    public String userName = "";
    public String headPic = "";
    public int headPicVer;
    public int mGmod;
    public int vipLevel;
    public int svipLevel;
    public int vipEndTime;
    public int lastUpdateTime;
    public int chatBgId;
    public int chatBgEndTime;
    public int type;
    public int serverId;
    public String allianceId = "";
    public String asn = "";
    public int allianceRank;

    public User() {
    }

    public User(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    /**
     * super.clone copies each field, and every field is an int or a String, so the copy shares
     * nothing mutable; as the class is Cloneable, the catch is never reached.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
