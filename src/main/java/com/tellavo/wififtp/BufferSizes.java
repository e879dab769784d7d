/*
 * Holds two static, non-final buffer sizes, 256 and 65536, each returned by its own getter.
 */
package com.tellavo.wififtp;

public class BufferSizes
{
  protected static int smallBufferSize = 256;

  public static int largeBufferSize = 65536;

  public static int getLargeBufferSize() {
    return largeBufferSize; }

  public static int getSmallBufferSize() {
    return smallBufferSize;
  }
}
