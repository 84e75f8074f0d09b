package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase's push message: its data map, and a notification part made from its
 * "title" and "body" entries when it has them.
 */
public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        if (!mData.containsKey("title") && !mData.containsKey("body")) {
            return null;
        }
        return new Notification(mData.get("title"), mData.get("body"));
    }

    @Override
    public String toString() {
        return "RemoteMessage" + mData;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
