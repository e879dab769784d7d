/*
 * Checks that NetUtils.toInetAddress reads a packed int lowest byte first, so 0xFE00007F gives
 * 127.0.0.254.
 */
package com.tellavo.wififtp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetUtilsTest {

    @Test
    public void packedAddressIsReadLowestByteFirst() {
        assertEquals("127.0.0.254", NetUtils.toInetAddress(0xFE00007F).getHostAddress());
    }
}
