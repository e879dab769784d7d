/*
 * Holds channel configuration as two comma-separated strings that AppConfig parses.
 */
package com.wellalin.gu.bean;

public class ConfigBean {

    public String channelValues;
    public String blockedChannels;
}
