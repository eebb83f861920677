/*
 * Holds a shared static array of two ByteCodec entries, bi$1 then bi$2, each built from
 * ByteCodec.toBytes output.
 */
package com.google.android.gms.common;

final class bi
{
  static final ByteCodec[] gec = { new bi$1(ByteCodec.toBytes("")), new bi$2(ByteCodec.toBytes("")) };
}
