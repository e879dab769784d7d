/*
 * One feature a product grants. It may limit an amount, and it may expire after a length counted
 * in ExpireUnitEnum units.
 */
package com.bravador.world.net.common.vo;

public class ProductFeatureVO {
    private boolean limitAmount;
    private int amount;
    private boolean limitExpireTime;
    private ExpireUnitEnum expireUnit;
    private int expireLength;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public ExpireUnitEnum getExpireUnit() {
        return expireUnit;
    }

    public int getExpireLength() {
        return expireLength;
    }
}
