package com.dalrolio.im.core.model;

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
        return IMCore.getMetaData("PUBLISH_CHANNEL");
    }
}
