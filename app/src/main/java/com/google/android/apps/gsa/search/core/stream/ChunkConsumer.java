package com.google.android.apps.gsa.search.core.stream;

import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;

/**
 * Takes the chunks of a response stream in order, then either its end or the one error that
 * stopped it.
 */
public interface ChunkConsumer {
    /** False when the chunk is refused (the consumer is closed or failed), which ends the stream. */
    boolean addChunk(Chunk chunk);

    void markComplete();

    void fail(GsaBaseIOException error);
}
