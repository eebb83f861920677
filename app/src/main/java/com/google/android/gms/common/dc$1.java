/*
 * LazyByteSource subclass, the only entry in dc.gec; computeBytes converts a string literal with
 * ByteCodec.
 */
package com.google.android.gms.common;

final class dc$1 extends LazyByteSource {
    dc$1(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] computeBytes() {
        return ByteCodec.toBytes("");
    }
}
