// Stand-in for Play services' client library (com.google.android.gms.common): a byte source whose
// subclasses hold certificate bytes written as ISO-8859-1 strings.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

abstract class ByteCodec {

    ByteCodec(byte[] bytes) {
    }

    /** Turns a string of ISO-8859-1 characters back into the bytes it spells. */
    static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    abstract byte[] getBytes();
}
