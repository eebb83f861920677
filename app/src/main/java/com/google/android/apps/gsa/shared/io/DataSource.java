package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A body read as a stream of chunks. Each nextChunk() future gives the next Chunk: data chunks
 * (type 1) until a terminal chunk, an error (type 2) or the end of the stream (type 3), which
 * then answers every later call. A reader releases each data chunk it is done with.
 */
public interface DataSource {

    ListenableFuture nextChunk();

    /** Stops the source; pending and later reads get an error chunk. */
    void abort();

    /** The body size in bytes, or -1 when it is not known ahead. */
    int getContentSize();

    /** Whether duplicate() can replay the body from its start. */
    boolean isCloneable();

    DataSource duplicate();
}
