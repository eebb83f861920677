/*
 * LazyByteSource subclass whose computeBytes override converts a string literal to bytes through
 * ByteCodec.
 */
package com.google.android.gms.common;

final class db$1 extends LazyByteSource {

    db$1(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] computeBytes() {
        return ByteCodec.toBytes("");
    }
}
