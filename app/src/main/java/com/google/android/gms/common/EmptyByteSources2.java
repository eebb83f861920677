/*
 * Holds a static array of two lazy byte sources, each seeded in its constructor with
 * ByteCodec.toBytes output.
 */
package com.google.android.gms.common;

final class EmptyByteSources2 {
    static final ByteCodec[] emptySources = new ByteCodec[] {
            new LazyByteSource(ByteCodec.toBytes("")) {
                @Override
                protected byte[] computeBytes() {
                    return ByteCodec.toBytes("");
                }
            },
            new LazyByteSource(ByteCodec.toBytes("")) {
                @Override
                protected byte[] computeBytes() {
                    return ByteCodec.toBytes("");
                }
            },
    };
}
