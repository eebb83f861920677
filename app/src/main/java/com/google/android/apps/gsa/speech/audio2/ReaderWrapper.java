package com.google.android.apps.gsa.speech.audio2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A reader of a shared audio source created after the capture ended: it hands the remaining audio
 * on in reads of at most one chunk for each of the readerCount readers (bufferSize / readerCount
 * bytes), so that late readers get the audio at the pace of the live ones.
 */
public class ReaderWrapper extends FilterInputStream {
    private final int maxRead;

    public ReaderWrapper(InputStream stream, int readerCount, int bufferSize) {
        super(stream);
        this.maxRead = Math.max(1, bufferSize / Math.max(1, readerCount));
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return super.read(buffer, offset, Math.min(length, this.maxRead));
    }
}
