/*
 * Holds a shared static array of two ByteCodec entries, bg$1 then bg$2, each built from
 * ByteCodec.toBytes output.
 */
package com.google.android.gms.common;

final class bg
{
  static final ByteCodec[] gec = { new bg$1(ByteCodec.toBytes("")), new bg$2(ByteCodec.toBytes("")) };
}
