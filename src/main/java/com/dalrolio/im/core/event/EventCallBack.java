/*
 * The callback IMCore.dispatch calls with each event of its registered type.
 */
package com.dalrolio.im.core.event;

public interface EventCallBack {
    void onCallback(Event event);
}
