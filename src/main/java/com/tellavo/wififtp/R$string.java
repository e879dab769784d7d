/*
 * Maps 37 string resource names to integer IDs; the constants are the only usable part, since the
 * private constructor blocks instances.
 */
package com.tellavo.wififtp;

public final class R$string
{
    /**
     * The one entry without the wifi_ prefix, with an ID below the run that follows.
     */
    public static final int name = 2131755122;
    /**
     * From here the wifi_ entries take consecutive IDs in alphabetical order, starting at
     * 2131755216.
     */
    public static final int wifi_about = 2131755216;
    public static final int wifi_about_dialog_title = 2131755217;
    public static final int wifi_advanced_settings = 2131755218;
    public static final int wifi_char_root = 2131755219;
    public static final int wifi_confirm = 2131755220;
    /**
     * Five wifi_default_ entries follow in a row, from chroot to wakelock, kept together by the
     * alphabetical order.
     */
    public static final int wifi_default_chroot = 2131755221;
    public static final int wifi_default_password = 2131755222;
    public static final int wifi_default_portnumber = 2131755223;
    public static final int wifi_default_username = 2131755224;
    public static final int wifi_default_wakelock = 2131755225;
    public static final int wifi_dialog_about_message = 2131755226;
    public static final int wifi_else = 2131755227;
    public static final int wifi_help = 2131755228;
    public static final int wifi_help_dialog = 2131755229;
    public static final int wifi_help_dialog_message = 2131755230;
    public static final int wifi_market_version = 2131755231;
    public static final int wifi_market_welcome = 2131755232;
    public static final int wifi_max_wakelock = 2131755233;
    public static final int wifi_notification = 2131755234;
    public static final int wifi_notification_server = 2131755235;
    public static final int wifi_notification_title = 2131755236;
    public static final int wifi_password = 2131755237;
    public static final int wifi_port_error_hint = 2131755238;
    public static final int wifi_port_number = 2131755239;
    public static final int wifi_run_started = 2131755240;
    public static final int wifi_runn_failed = 2131755241;
    public static final int wifi_running_hint = 2131755242;
    public static final int wifi_server_name_postfix = 2131755243;
    public static final int wifi_settings = 2131755244;
    public static final int wifi_show_password = 2131755245;
    public static final int wifi_show_password_default = 2131755246;
    public static final int wifi_starts = 2131755247;
    public static final int wifi_storage_warning = 2131755248;
    public static final int wifi_url_error = 2131755249;
    public static final int wifi_username = 2131755250;
    /**
     * Last entry: 2131755216 plus 35 gives 2131755251, so the 36 wifi_ names fill the run with no
     * gaps.
     */
    public static final int wifi_username_error_hint = 2131755251;

    /**
     * Private so the class serves only as a holder of constants.
     */
    private R$string() {}
}
