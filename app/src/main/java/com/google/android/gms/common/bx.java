/*
 * Static single-entry ByteCodec array; its LazyByteSource takes ByteCodec.toBytes output and
 * overrides computeBytes to return ByteCodec.toBytes output too.
 */
package com.google.android.gms.common;

final class bx {
    static final ByteCodec[] gec = {
            new LazyByteSource(ByteCodec.toBytes("")) {
                @Override
                protected final byte[] computeBytes() {
                    return ByteCodec.toBytes("");
                }
            }
    };
}
