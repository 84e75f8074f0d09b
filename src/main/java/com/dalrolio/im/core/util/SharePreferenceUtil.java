package com.dalrolio.im.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.net.WebSocketManager;

/**
 * The chat session the game creates for the player, kept in SharedPreferences with when it ends.
 */
public class SharePreferenceUtil {

    public static boolean isCreatingSession = false;
    /** When the last session was asked for (server time, ms). */
    public static long startAuthTime = 0;

    private static final String PREFS = "im_chat_session";

    static SharedPreferences prefs() {
        return IMCore.hostActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the session for expire seconds, then joins the rooms that waited for it.
     */
    public static void setChatSession(String session, int expire) {
        prefs().edit().putString("session", session)
                .putLong("expireAt", TimeManager.getInstance().getCurrentTimeMS() + expire * 1000L).commit();
        WebSocketManager.getInstance().joinRoom();
    }

    public static String getChatSession() {
        return prefs().getString("session", "");
    }

    public static boolean isSessionValid() {
        return StringUtils.isNotEmpty(getChatSession())
                && prefs().getLong("expireAt", 0) > TimeManager.getInstance().getCurrentTimeMS();
    }

    /**
     * True with a valid session. Without one it asks the game to create one (unless that is under
     * way) and gives false.
     */
    public static boolean checkSession() {
        if (isSessionValid()) {
            return true;
        }
        if (!isCreatingSession) {
            isCreatingSession = true;
            startAuthTime = TimeManager.getInstance().getCurrentTimeMS();
            IMCore.getInstance().getAppConfig().excuteJNIVoidMethod("createChatSession", null);
        }
        return false;
    }

    public static void reset() {
        isCreatingSession = false;
        if (IMCore.hostActivity != null) {
            prefs().edit().clear().commit();
        }
    }
}
