/*
 * Package-private holder of one static ByteCodec array with two entries. Each entry is an
 * anonymous LazyByteSource that is given ByteCodec.toBytes output and overrides computeBytes to
 * return ByteCodec.toBytes output.
 */
package com.google.android.gms.common;

final class bj {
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
