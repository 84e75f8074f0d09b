package com.dalrolio.im.core.event;

/**
 * Something the chat core tells its listeners; listeners register for its type.
 */
public class Event {

    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + "]";
    }
}
