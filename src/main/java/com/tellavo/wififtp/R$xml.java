/*
 * Holds integer resource IDs for two XML resources: preferences and widget.
 */
package com.tellavo.wififtp;

public final class R$xml
{
    public static final int wifi_preferences = 2131951627;
    public static final int wifi_widget = 2131951628;

    private R$xml() {}
}
