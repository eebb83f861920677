package com.google.android.gms.common;

final class cd {
  // Fixed entries; each one also returns its own data from computeBytes().
  static final ByteCodec[] gec = {
      new LazyByteSource(ByteCodec.toBytes("")) {
        @Override
        protected final byte[] computeBytes() {
          return ByteCodec.toBytes("");
        }
      },
      new LazyByteSource(ByteCodec.toBytes("")) {
        @Override
        protected final byte[] computeBytes() {
          return ByteCodec.toBytes("");
        }
      }
  };
}
