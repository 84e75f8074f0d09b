package com.dalrolio.im.core.event;

/**
 * The chat core asks the game to run one of its methods.
 */
public class AppCallEvent extends Event {

    public static final String TYPE = "gs_app_call";
    public final String methodName;

    public AppCallEvent(String methodName) {
        super(TYPE);
        this.methodName = methodName;
    }
}
