/*
 * LazyByteSource subclass that hands its constructor bytes to the parent and overrides
 * computeBytes with a ByteCodec.toBytes conversion.
 */
package com.google.android.gms.common;

final class bi$1
  extends LazyByteSource
{
  bi$1(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] computeBytes()
  {
    return ByteCodec.toBytes("");
  }
}
