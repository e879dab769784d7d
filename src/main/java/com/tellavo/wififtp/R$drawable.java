/*
 * Maps four drawable resource names to integer IDs; the private constructor keeps this holder from
 * being instantiated.
 */
package com.tellavo.wififtp;

public final class R$drawable
{
    public static final int wifi_launcher = 2131165537;
    public static final int wifi_notification_icon = 2131165538;
    public static final int wifi_off = 2131165539;
    public static final int wifi_on = 2131165540;

    private R$drawable() {}
}
