package com.google.android.apps.gsa.search.core.stream;

import com.google.common.base.Preconditions;

/**
 * One numbered piece of a response stream: the first length bytes of data, and its place in the
 * stream (0 for the first piece).
 */
public class Chunk {
    public final byte[] data;
    public final int length;
    public final int sequence;

    public Chunk(byte[] data, int length, int sequence) {
        Preconditions.checkArgument(length >= 0 && length <= data.length);
        this.data = data;
        this.length = length;
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "Chunk[" + this.sequence + ", " + this.length + " bytes]";
    }
}
