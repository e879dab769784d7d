/*
 * Names two app payment types, ALIPAY_APP and WXPAY_APP, with no data attached to either constant.
 */
package com.bravador.world.net.constants;

public enum PayTypeEnum {
    ALIPAY_APP,
    WXPAY_APP
}
