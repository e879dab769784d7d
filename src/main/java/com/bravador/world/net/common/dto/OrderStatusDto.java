/*
 * Request body naming one order by its number for a status query.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    private final String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
