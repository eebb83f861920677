/*
 * Second LazyByteSource subclass stored in db.gec; computeBytes converts a string literal with
 * ByteCodec.
 */
package com.google.android.gms.common;

final class db$2 extends LazyByteSource {

    db$2(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] computeBytes() {
        return ByteCodec.toBytes("");
    }
}
