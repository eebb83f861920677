/*
 * Lazy byte source whose computed bytes come from ByteCodec converting a fixed string literal.
 */
package com.google.android.gms.common;

final class q$1 extends LazyByteSource {
   q$1(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] computeBytes() {
      return ByteCodec.toBytes("");
   }
}
