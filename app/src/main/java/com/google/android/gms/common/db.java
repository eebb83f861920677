/*
 * Holds a static, package-visible array of two ByteCodec entries built from db$1 and db$2.
 */
package com.google.android.gms.common;

final class db {
    static final ByteCodec[] gec = { new db$1(ByteCodec.toBytes("")),
            new db$2(ByteCodec.toBytes("")) };
}
