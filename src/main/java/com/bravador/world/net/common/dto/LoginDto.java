/*
 * Request body for login and both kinds of registration; smsCode is null except when registering
 * by SMS code.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

public class LoginDto extends BaseDto {
    private final String userName;
    private final String password;
    private final String smsCode;

    public LoginDto(String userName, String password, String smsCode) {
        this.userName = userName;
        this.password = password;
        this.smsCode = smsCode;
    }
}
