/*
 * Second byte source, built like w$1, computing its bytes from a string literal via ByteCodec.
 */
package com.google.android.gms.common;

final class w$2 extends LazyByteSource {

   w$2(byte[] defaultBytes) {
      super(defaultBytes);
   }

   @Override
   protected final byte[] computeBytes() {
      return ByteCodec.toBytes("");
   }
}
