/*
 * gec holds one instance of each subclass; the array compiles only because LazyByteSource is a
 * ByteCodec.
 */
package com.google.android.gms.common;

final class do_
{
  static final ByteCodec[] gec = { new do$1(ByteCodec.toBytes("")), new do$2(ByteCodec.toBytes("")) };
}
