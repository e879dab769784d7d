/*
 * Holds the integer resource ID of the single widget layout.
 */
package com.tellavo.wififtp;

public final class R$layout
{
    public static final int wifi_widget_layout = 2131427519;

    private R$layout() {}
}
