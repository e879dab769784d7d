/*
 * Immutable pair of a user name and a password, both fixed at construction. The constructor does
 * no checks, so null values are kept as given.
 */
package com.bravador.world.net.common.vo;

public class UserPasswordVO {
    private final String userName;
    private final String password;

    public UserPasswordVO(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
