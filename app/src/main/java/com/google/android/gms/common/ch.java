package com.google.android.gms.common;

final class ch {
    /**
     * Package-wide shared array holding two anonymous LazyByteSource subclasses.
     */
    static final ByteCodec[] gec = new ByteCodec[]{new LazyByteSource(ByteCodec.toBytes("")) {
        @Override
        protected byte[] computeBytes() {
            // Converts the same literal passed to this entry's constructor.
            return ByteCodec.toBytes("");
        }
    }, new LazyByteSource(ByteCodec.toBytes("")) {
        @Override
        protected byte[] computeBytes() {
            return ByteCodec.toBytes("");
        }
    }};
}
