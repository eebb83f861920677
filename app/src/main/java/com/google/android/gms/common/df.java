package com.google.android.gms.common;

final class df {
    // Entries built from encoded strings; each also supplies its bytes through computeBytes().
    static final ByteCodec[] gec = new ByteCodec[]{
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
        },
    };
}
