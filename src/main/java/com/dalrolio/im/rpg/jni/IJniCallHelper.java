/*
 * Calls native methods by name, either returning a typed result or nothing.
 */
package com.dalrolio.im.rpg.jni;

public interface IJniCallHelper {
    <T> T excuteJNIMethod(String methodName, Object[] params);
    public void excuteJNIVoidMethod(String methodName, Object[] params);
}
