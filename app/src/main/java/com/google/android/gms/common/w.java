/*
 * Holds one static array, gec, with a w$1 source first and a w$2 source second.
 */
package com.google.android.gms.common;

final class w {

   static final ByteCodec[] gec = new ByteCodec[]{new w$1(ByteCodec.toBytes("")), new w$2(ByteCodec.toBytes(""))};
}
