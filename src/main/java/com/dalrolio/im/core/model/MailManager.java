package com.dalrolio.im.core.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalrolio.im.core.IMCore;

/**
 * Mail settings of this build.
 */
public class MailManager {

    private static MailManager instance;

    public static synchronized MailManager getInstance() {
        if (instance == null) {
            instance = new MailManager();
        }
        return instance;
    }

    /**
     * The channel this build is published on: the manifest's PUBLISH_CHANNEL meta-data, "" when
     * absent.
     */
    public String getPublishChannelName() {
        try {
            ApplicationInfo info = IMCore.hostActivity.getPackageManager().getApplicationInfo(IMCore.hostActivity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("PUBLISH_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
