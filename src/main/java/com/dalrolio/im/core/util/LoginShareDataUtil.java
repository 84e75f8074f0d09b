/*
 * Copies the current user's uid, server, alliance and stored chat session into the im_login_data
 * preferences, and does nothing until a current user is set.
 */
package com.dalrolio.im.core.util;

import android.content.Context;

import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.model.User;
import com.dalrolio.im.core.model.UserManager;

/**
 * The player's chat login (uid, server, alliance, session), kept in SharedPreferences.
 */
public class LoginShareDataUtil {

    public static void saveLoginData() {
        User me = UserManager.getInstance().getCurrentUser();
        if (me == null) {
            return;
        }
        // commit writes synchronously, and IMCore.hostActivity must already be set.
        IMCore.hostActivity.getSharedPreferences("im_login_data", Context.MODE_PRIVATE).edit()
                .putString("uid", me.uid)
                .putInt("serverId", me.serverId)
                .putString("allianceId", me.allianceId)
                .putString("session", SharePreferenceUtil.getChatSession())
                .commit();
    }
}
