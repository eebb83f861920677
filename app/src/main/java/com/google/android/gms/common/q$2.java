/*
 * Same pattern: a LazyByteSource whose computeBytes converts a fixed literal through ByteCodec.
 */
package com.google.android.gms.common;

final class q$2 extends LazyByteSource {
   q$2(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] computeBytes() {
      return ByteCodec.toBytes("");
   }
}
