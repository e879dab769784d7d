/*
 * Tests how AppConfig picks the value for its current channel from the "channel:value" list in its
 * static config, and whether the channel is in the comma-separated blocked list. Each test writes
 * the static config and channel directly, and tearDown resets both so no test sees another's
 * setup.
 */
package com.wellalin.gu.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellalin.gu.bean.ConfigBean;

import org.junit.After;
import org.junit.Test;

public class AppConfigTest {

    /**
     * What getChannelValue returns when there is no config or no entry matches.
     */
    private static final String DEFAULT_VALUE = "©2022 高德软件有限公司 GS(2021)6375号 - 甲测资字11111093";

    private static void configure(String channel, String channelValues, String blockedChannels) {
        ConfigBean config = new ConfigBean();
        config.channelValues = channelValues;
        config.blockedChannels = blockedChannels;
        AppConfig.config = config;
        AppConfig.channel = channel;
    }

    @After
    public void tearDown() {
        AppConfig.config = null;
        AppConfig.channel = "";
    }

    @Test
    public void matchingChannelGetsItsFirstValueAndIsBlocked() {
        // Of the two b entries, the first one, y, wins; b is also in the blocked list.
        configure("b", "a:x,b:y,b:z", "c,b");
        assertEquals("y", AppConfig.getChannelValue());
        assertFalse(AppConfig.isChannelUnblocked());
    }

    @Test
    public void unlistedChannelGetsDefaultAndIsUnblocked() {
        configure("d", "a:x,b:y", "a,b");
        assertEquals(DEFAULT_VALUE, AppConfig.getChannelValue());
        assertTrue(AppConfig.isChannelUnblocked());
    }

    @Test
    public void malformedEntriesAreSkipped() {
        // Entries with two colons or none are skipped, leaving a:y. Blocked names are not trimmed,
        // so " a" does not block a.
        configure("a", "a:x:1,a,a:y", " a");
        assertEquals("y", AppConfig.getChannelValue());
        assertTrue(AppConfig.isChannelUnblocked());
    }

    @Test
    public void noConfigGivesDefaultAndUnblocked() {
        // Relies on config being null, as tearDown leaves it.
        AppConfig.channel = "a";
        assertEquals(DEFAULT_VALUE, AppConfig.getChannelValue());
        assertTrue(AppConfig.isChannelUnblocked());
    }
}
