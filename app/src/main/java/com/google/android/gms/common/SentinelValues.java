/*
 * Holds a package-visible array of two ByteCodec entries, each an anonymous LazyByteSource
 * subclass whose computeBytes converts a string through ByteCodec.toBytes.
 */
package com.google.android.gms.common;

final class SentinelValues {
    static final ByteCodec[] sentinels = new ByteCodec[]{new LazyByteSource(ByteCodec.toBytes("")) {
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
