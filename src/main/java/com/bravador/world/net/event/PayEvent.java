/*
 * Describes a payment outcome as a success flag, an order number and a message. Each setter
 * returns this, so the fields can be filled in one chained expression such as new
 * PayEvent().setSucceed(true).setOrderNo(no). Any field left unset stays false or null.
 */
package com.bravador.world.net.event;

public class PayEvent {
    private boolean succeed;
    private String orderNo;
    private String msg;

    public PayEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public PayEvent setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public PayEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
