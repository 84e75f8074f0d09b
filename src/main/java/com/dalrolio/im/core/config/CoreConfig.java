package com.dalrolio.im.core.config;

/**
 * The chat core's settings: the game's language and whether chat goes through the WebSocket server.
 */
public class CoreConfig {

    public static boolean useWebSocketServer = true;
    private static CoreConfig instance;

    public String gameLang = "en";
    private final LocalConfig localConfig = new LocalConfig();

    public static synchronized CoreConfig getInstance() {
        if (instance == null) {
            instance = new CoreConfig();
        }
        return instance;
    }

    public LocalConfig getLocalConfig() {
        return localConfig;
    }
}
