/*
 * Holds a package-visible static array of two lazy byte sources, each built from a string through
 * ByteCodec.toBytes.
 */
package com.google.android.gms.common;

final class ci {
  static final ByteCodec[] gec = {
    new LazyByteSource(ByteCodec.toBytes("")) {
      // computeBytes repeats the same ByteCodec.toBytes call that supplied this source's
      // constructor argument.
      @Override
      protected byte[] computeBytes() {
        return ByteCodec.toBytes("");
      }
    },
    new LazyByteSource(ByteCodec.toBytes("")) {
      @Override
      protected byte[] computeBytes() {
        return ByteCodec.toBytes("");
      }
    },
  };
}
