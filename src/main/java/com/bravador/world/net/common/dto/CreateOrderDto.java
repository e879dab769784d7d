/*
 * Request body for placing an order. The product id, payment type, coupon code and remark are
 * fixed at construction and are only read by serialization.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;
import com.bravador.world.net.constants.PayTypeEnum;

public class CreateOrderDto extends BaseDto {
    private final long productId;
    private final PayTypeEnum payType;
    private final String couponCode;
    private final String remark;

    public CreateOrderDto(long productId, PayTypeEnum payType, String couponCode, String remark) {
        this.productId = productId;
        this.payType = payType;
        this.couponCode = couponCode;
        this.remark = remark;
    }
}
