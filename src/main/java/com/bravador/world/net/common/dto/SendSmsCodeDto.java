/*
 * Request body carrying the phone number the verification code is sent to.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

public class SendSmsCodeDto extends BaseDto {
    private final String phone;

    public SendSmsCodeDto(String phone) {
        this.phone = phone;
    }
}
