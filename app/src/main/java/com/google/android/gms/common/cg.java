package com.google.android.gms.common;

final class cg {
  /** Two entries whose byte data is decoded by {@link ByteCodec#kq}. */
  static final ByteCodec[] gec = {
    new LazyByteSource(ByteCodec.toBytes("")) {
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
