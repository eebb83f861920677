package com.google.android.gms.common;

final class y {
    // Two entries, each built from and lazily supplying bytes decoded by kq
    static final ByteCodec[] gec = {
            new LazyByteSource(ByteCodec.toBytes("")) {
                @Override
                protected final byte[] computeBytes() {
                    return ByteCodec.toBytes("");
                }
            },
            new LazyByteSource(ByteCodec.toBytes("")) {
                @Override
                protected final byte[] computeBytes() {
                    return ByteCodec.toBytes("");
                }
            }
    };
}
