package com.dalrolio.im.core.util;

/**
 * The chat server's clock, from the server time the game gives.
 */
public class TimeManager {

    private static TimeManager instance;
    private long offsetMs = 0;

    public static synchronized TimeManager getInstance() {
        if (instance == null) {
            instance = new TimeManager();
        }
        return instance;
    }

    /**
     * worldTime: the server's time in seconds now. The time zone is the game's to show; the
     * clock itself needs none.
     */
    public void setServerBaseTime(int worldTime, int timeZone) {
        offsetMs = worldTime * 1000L - System.currentTimeMillis();
    }

    public long getCurrentTimeMS() {
        return System.currentTimeMillis() + offsetMs;
    }
}
