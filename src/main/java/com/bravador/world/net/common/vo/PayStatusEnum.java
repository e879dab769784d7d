/*
 * Payment states an order can report through OrderVO.
 */
package com.bravador.world.net.common.vo;

public enum PayStatusEnum {
    PENDING,
    PAID,
    REFUNDED,
    CLOSED
}
