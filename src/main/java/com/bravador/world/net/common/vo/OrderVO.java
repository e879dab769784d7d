/*
 * An order from the server, with its number, payment status and a string map of the parameters the
 * payment app needs.
 */
package com.bravador.world.net.common.vo;

import java.util.Map;

public class OrderVO {
    private String orderNo;
    private PayStatusEnum payStatus;
    private Map<String, String> payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }

    public Map<String, String> getPayInfo() {
        return payInfo;
    }
}
