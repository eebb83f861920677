/*
 * Byte source whose overridden computeBytes converts a fixed string literal through
 * ByteCodec.toBytes.
 */
package com.google.android.gms.common;

final class w$1 extends LazyByteSource {

   w$1(byte[] defaultBytes) {
      super(defaultBytes);
   }

   @Override
   protected final byte[] computeBytes() {
      return ByteCodec.toBytes("");
   }
}
