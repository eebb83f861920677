package com.google.android.gms.common;

final class cc_2 {
    // Each entry is built from one byte array and supplies a second one on demand.
    static final ByteCodec[] gec = {new LazyByteSource(ByteCodec.toBytes("")) {
        @Override
        protected final byte[] computeBytes() {
            return ByteCodec.toBytes("");
        }
    }, new LazyByteSource(ByteCodec.toBytes("")) {
        @Override
        protected final byte[] computeBytes() {
            return ByteCodec.toBytes("");
        }
    }};
}
