package com.google.android.apps.gsa.speech.audio.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An audio stream that reads in blocks: a single-byte read goes through the block read, and
 * subclasses only read blocks.
 */
public abstract class BaseAudioInputStream extends InputStream {
    @Override
    public abstract int read(byte[] buffer, int offset, int length) throws IOException;

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int read;
        do {
            read = read(one, 0, 1);
        } while (read == 0);
        return read < 0 ? -1 : one[0] & 0xff;
    }
}
