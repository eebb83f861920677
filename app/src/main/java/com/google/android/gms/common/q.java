/*
 * A static initializer fills a two-entry ByteCodec array with q$1 and q$2 instances.
 */
package com.google.android.gms.common;

final class q {
   static final ByteCodec[] gec;

   static {
      gec = new ByteCodec[]{
         new q$1(ByteCodec.toBytes("")),
         new q$2(ByteCodec.toBytes(""))
      };
   }
}
