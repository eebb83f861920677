/*
 * Fills its static ByteCodec array in a static initializer, once, when the class is first
 * initialized. Both LazyByteSource entries take ByteCodec.toBytes output in their constructor and
 * return ByteCodec.toBytes output from computeBytes.
 */
package com.google.android.gms.common;

final class dt {
    static final ByteCodec[] gec;
    
    static {
        gec = new ByteCodec[] { new LazyByteSource(ByteCodec.toBytes("")) {
                @Override
                protected final byte[] computeBytes() {
                    return ByteCodec.toBytes("");
                }
            }, new LazyByteSource(ByteCodec.toBytes("")) {
                @Override
                protected final byte[] computeBytes() {
                    return ByteCodec.toBytes("");
                }
            } };
    }
}
