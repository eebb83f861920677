/*
 * Holds a static, package-visible one-element ByteCodec array built from dc$1.
 */
package com.google.android.gms.common;

final class dc {
    static final ByteCodec[] gec = {new dc$1(ByteCodec.toBytes(""))};
}
