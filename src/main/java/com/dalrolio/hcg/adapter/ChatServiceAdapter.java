/*
 * Forwards chat news to Unity: each static method passes its JSON text unchanged, or an empty
 * string for createChatSession, to UnitySendMessage. The target object is "DontDestory", and the
 * method name equals the adapter's own, so Unity-side handlers are found by exactly these names.
 */
package com.dalrolio.hcg.adapter;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the chat's news to Unity's "DontDestory" object, each under its own method name.
 */
public class ChatServiceAdapter {

    public static void createChatSession() {
        // This message has no content, so an empty string is sent.
        UnityPlayer.UnitySendMessage("DontDestory", "createChatSession", "");
    }

    public static void NotifyNewChatMessage(String messageJson) {
        UnityPlayer.UnitySendMessage("DontDestory", "NotifyNewChatMessage", messageJson);
    }

    public static void NotifyNewPersionalMessage(String messageJson) {
        UnityPlayer.UnitySendMessage("DontDestory", "NotifyNewPersionalMessage", messageJson);
    }

    public static void NotifyNewTeamMessage(String messageJson) {
        UnityPlayer.UnitySendMessage("DontDestory", "NotifyNewTeamMessage", messageJson);
    }

    public static void NotifyNewAllianceChatMessage(String messageJson) {
        UnityPlayer.UnitySendMessage("DontDestory", "NotifyNewAllianceChatMessage", messageJson);
    }
}
