/*
 * Carries the outcome of an automatic login as a success flag and a message. Both are set once in
 * the constructor and never change.
 */
package com.bravador.world.net.event;

public class AutoLoginEvent {
    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
