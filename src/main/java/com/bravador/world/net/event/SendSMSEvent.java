/*
 * Carries the outcome of sending an SMS as an immutable success flag and message, both fixed in
 * the constructor.
 */
package com.bravador.world.net.event;

public class SendSMSEvent {
    private final boolean success;
    private final String msg;

    public SendSMSEvent(boolean success, String msg) {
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
