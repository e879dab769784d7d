/*
 * Keeps the current channel and its config in static fields and derives two per-channel answers
 * from them: a display string and whether the channel is blocked.
 */
package com.wellalin.gu.config;

import com.wellalin.gu.bean.ConfigBean;

public class AppConfig {
    public static String channel = ""; // 当前渠道
    public static ConfigBean config = null; // 渠道配置

    /**
     * 获取频道对应的 Value，配置格式为 "渠道:值"，多个用逗号隔开
     */
    public static String getChannelValue() {
        // Returned both when no config is loaded and when no entry matches.
        final String defaultValue = "©2022 高德软件有限公司 GS(2021)6375号 - 甲测资字11111093";
        if (config == null) {
            return defaultValue;
        }

        String[] channelValues = config.channelValues.split(",");
        for (String entry : channelValues) {
            // For channelValues "a:x,b:y" and channel "b", this returns "y". An entry such as
            // "c:1:2" splits into three parts, and "c:" splits into one part, so both are skipped.
            String[] parts = entry.split(":");
            if (parts.length != 2) {
                continue;
            }
            String entryChannel = parts[0];
            String channelValue = parts[1];
            // The first matching entry wins, so a duplicate channel later in the list has no
            // effect.
            if (AppConfig.channel.equals(entryChannel)) {
                return channelValue;
            }
        }
        return defaultValue;
    }

    /**
     * 当前渠道是否不在屏蔽列表中
     *
     * @return true:不在列表中 false:在列表中
     */
    public static boolean isChannelUnblocked() {
        // With no config loaded, every channel counts as unblocked.
        if (config == null) {
            return true;
        }
        String[] blockedChannels = config.blockedChannels.split(",");
        for (String blockedChannel : blockedChannels) {
            // Matches exactly with no trimming, so the list "a, b" blocks " b" but not "b".
            if (blockedChannel.equals(AppConfig.channel)) {
                return false;
            }
        }
        return true;
    }

}
