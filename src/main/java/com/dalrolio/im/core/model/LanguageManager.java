package com.dalrolio.im.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat texts of the game's language, by the game's term key.
 */
public class LanguageManager {

    private static volatile Map<String, String> texts = new HashMap<String, String>();
    private static final Map<String, String> keyByName = new HashMap<String, String>();

    /**
     * keyDef: the chat's names and the game's term keys, alternating.
     */
    public static void initKeyDefinition(String[] keyDef) {
        for (int i = 0; i + 1 < keyDef.length; i += 2) {
            keyByName.put(keyDef[i], keyDef[i + 1]);
        }
    }

    public static void setTexts(Map<String, String> loaded) {
        texts = loaded;
    }

    /**
     * The loaded text of key, else the key itself.
     */
    public static String getLangByKey(String key) {
        String text = texts.get(key);
        return text == null ? key : text;
    }
}
