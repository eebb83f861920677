/*
 * A second LazyByteSource subclass that works the same way as do$1, with its own constant string.
 */
package com.google.android.gms.common;

final class do$2
  extends LazyByteSource
{
  do$2(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] computeBytes()
  {
    return ByteCodec.toBytes("");
  }
}
