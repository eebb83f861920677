// Stand-in for Guava's com.google.common.io.CharStreams.
package com.google.common.io;

import java.io.IOException;
import java.nio.CharBuffer;

public final class CharStreams {
    private CharStreams() {}

    /** Copies all characters from from to to; gives the count copied. */
    public static long copy(Readable from, Appendable to) throws IOException {
        CharBuffer buffer = CharBuffer.allocate(2048);
        long total = 0;
        while (from.read(buffer) != -1) {
            buffer.flip();
            to.append(buffer);
            total += buffer.remaining();
            buffer.clear();
        }
        return total;
    }
}
