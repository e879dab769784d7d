package com.tellavo.wififtp;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class NetUtils
{
  // Returns the byte at the given index, counting from the least significant byte.
  public static byte extractByte(int value, int byteIndex)
  {
    // The cast keeps only the low eight bits, which drops sign extension. Index 4 wraps to a shift
    // of 0.
    return (byte)(value >> byteIndex * 8);
  }

  public static void sleepQuietly(long millis)
  {
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException interrupted) {
    }
  }

  // Converts an IPv4 address packed little-endian in an int into an InetAddress.
  public static InetAddress toInetAddress(int value)
  {
    byte[] bytes = new byte[4];
    for (int i = 0; i < 4; i++) {
      // Lowest byte first: 0x0100A8C0 gives 192.168.0.1.
      bytes[i] = extractByte(value, i);
    }
    try
    {
      InetAddress address = InetAddress.getByAddress(bytes);
      // Four bytes never hit the length error, so null is not reached.
      return address; } catch (UnknownHostException unknownHost) {
    }
    return null;
  }
}
