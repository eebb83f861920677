/*
 * Static two-entry ByteCodec array, assigned once at class initialization; each LazyByteSource
 * subclass receives ByteCodec.toBytes output in its constructor and returns ByteCodec.toBytes
 * output from computeBytes.
 */
package com.google.android.gms.common;

final class s {
    static final ByteCodec[] gec = new ByteCodec[] {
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
