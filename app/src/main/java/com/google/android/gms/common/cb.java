/*
 * Holds a one-element table whose only entry supplies its bytes through computeBytes.
 */
package com.google.android.gms.common;

final class cb {

    static final ByteCodec[] gec = {
        new LazyByteSource(ByteCodec.toBytes("")) {
            @Override
            protected final byte[] computeBytes() {
                // Uses the same input string as the constructor argument above.
                return ByteCodec.toBytes("");
            }
        }};
}
