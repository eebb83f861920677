/*
 * A LazyByteSource subclass whose computeBytes returns ByteCodec.toBytes of a constant string.
 */
package com.google.android.gms.common;

final class do$1
  extends LazyByteSource
{
  do$1(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] computeBytes()
  {
    return ByteCodec.toBytes("");
  }
}
