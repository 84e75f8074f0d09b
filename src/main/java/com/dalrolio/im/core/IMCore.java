package com.dalrolio.im.core;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalrolio.im.core.event.Event;
import com.dalrolio.im.core.event.EventCallBack;
import com.dalrolio.im.core.model.ChannelManager;
import com.dalrolio.im.core.model.UserManager;
import com.dalrolio.im.core.model.db.DBManager;
import com.dalrolio.im.core.net.WebSocketManager;
import com.dalrolio.im.core.util.LogUtil;
import com.dalrolio.im.core.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat core: the game's config, the chat server's address, and the events its parts send.
 */
public class IMCore {

    /** The game's activity, set by DBManager.initInWrapper. */
    public static Activity hostActivity;

    private static IMCore instance;

    public final Host host = new Host();
    private IAppConfig appConfig;
    private String appId = "";
    private final Map<String, Map<Object, EventCallBack>> listeners = new HashMap<String, Map<Object, EventCallBack>>();

    public static synchronized IMCore getInstance() {
        if (instance == null) {
            instance = new IMCore();
        }
        return instance;
    }

    /**
     * The chat server, whose address is the manifest's CHAT_SERVER_URL meta-data. A dummy host is
     * a test server.
     */
    public static class Host {
        private boolean usingDummyHost = false;

        public boolean isUsingDummyHost() {
            return usingDummyHost;
        }

        public void setUsingDummyHost(boolean usingDummyHost) {
            this.usingDummyHost = usingDummyHost;
        }

        public String getUrl() {
            return getMetaData("CHAT_SERVER_URL");
        }
    }

    /**
     * The game's manifest meta-data text under key, "" when absent.
     */
    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = hostActivity.getPackageManager().getApplicationInfo(hostActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? "" : metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printException(e);
            return "";
        }
    }

    /**
     * Keeps the game's config; null keeps the one there is.
     */
    public void init(IAppConfig config) {
        if (config != null) {
            appConfig = config;
        }
    }

    public IAppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }

    public String getAppid() {
        return appId;
    }

    /**
     * One callback per type and owner: adding again replaces it.
     */
    public synchronized void addEventListener(String type, Object owner, EventCallBack callBack) {
        Map<Object, EventCallBack> byOwner = listeners.get(type);
        if (byOwner == null) {
            byOwner = new LinkedHashMap<Object, EventCallBack>();
            listeners.put(type, byOwner);
        }
        byOwner.put(owner, callBack);
    }

    public void dispatch(Event event) {
        List<EventCallBack> callBacks;
        synchronized (this) {
            Map<Object, EventCallBack> byOwner = listeners.get(event.getType());
            if (byOwner == null) {
                return;
            }
            callBacks = new ArrayList<EventCallBack>(byOwner.values());
        }
        for (EventCallBack callBack : callBacks) {
            callBack.onCallback(event);
        }
    }

    /**
     * Forgets the users, channels, rooms and session, so that a later start begins anew.
     */
    public void reset() {
        UserManager.getInstance().reset();
        ChannelManager.getInstance().reset();
        DBManager.getInstance().close();
        WebSocketManager.getInstance().reset();
        SharePreferenceUtil.reset();
    }
}
