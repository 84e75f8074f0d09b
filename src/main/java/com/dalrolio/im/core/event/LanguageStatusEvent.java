package com.dalrolio.im.core.event;

/**
 * The chat texts of the game's language are loaded.
 */
public class LanguageStatusEvent extends Event {

    public static final String TYPE = "lang_load_complete";

    public LanguageStatusEvent() {
        super(TYPE);
    }
}
