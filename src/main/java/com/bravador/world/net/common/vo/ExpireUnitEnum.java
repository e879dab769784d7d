/*
 * Time unit for a product feature's expire length.
 */
package com.bravador.world.net.common.vo;

public enum ExpireUnitEnum {
    YEAR,
    MONTH,
    DAY
}
