// Stand-in for full protobuf's ByteString (obfuscated as com.google.m.h_2): an unchangeable run of bytes.
package com.google.m;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class h_2 {
    public static final h_2 EMPTY = new h_2(new byte[0]);
    private final byte[] bytes;

    private h_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** copyFrom(bytes) */
    public static h_2 az(byte[] bytes) {
        return new h_2(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    void writeTo(p output) {
        output.writeRawBytes(bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof h_2 && Arrays.equals(bytes, ((h_2) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
