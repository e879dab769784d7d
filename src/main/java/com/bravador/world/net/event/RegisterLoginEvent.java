/*
 * Carries a register or login outcome as an immutable success flag and message, both fixed in the
 * constructor.
 */
package com.bravador.world.net.event;

public class RegisterLoginEvent {
    private final boolean success;
    private final String msg;

    public RegisterLoginEvent(boolean success, String msg) {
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
