// Stand-in for Guava's com.google.common.io.ByteStreams.
package com.google.common.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ByteStreams {
    private ByteStreams() {}

    /** Reads until len bytes are read or the stream ends; gives the count read. */
    public static int read(InputStream in, byte[] b, int off, int len) throws IOException {
        if (in == null || b == null) throw new NullPointerException();
        if (len < 0) throw new IndexOutOfBoundsException("len (" + len + ") cannot be negative");
        // Unlike Guava, this throws with no message and lets an off + len that overflows int pass.
        if (off < 0 || off + len > b.length) throw new IndexOutOfBoundsException();
        int total = 0;
        while (total < len) {
            int result = in.read(b, off + total, len - total);
            if (result == -1) break;
            total += result;
        }
        return total;
    }

    public static void readFully(InputStream in, byte[] b) throws IOException {
        readFully(in, b, 0, b.length);
    }

    public static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        int read = read(in, b, off, len);
        if (read != len) throw new EOFException("reached end of stream after reading " + read + " bytes; " + len + " bytes expected");
    }
}
