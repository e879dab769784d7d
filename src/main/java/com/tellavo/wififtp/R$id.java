/*
 * Holds the integer resource ID of one view, the widget button.
 */
package com.tellavo.wififtp;

public final class R$id
{
    public static final int widget_button = 2131231310;

    private R$id() {}
}
