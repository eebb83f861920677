package com.google.android.apps.gsa.search.core.stream;

import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.common.base.Preconditions;

/**
 * Feeds one ChunkConsumer: chunks while the stream lasts, then the end of the stream or a failure.
 * After the end or a failure nothing more is passed on.
 */
public abstract class ChunkProducer {
    private final ChunkConsumer sink;
    private boolean finished;

    protected ChunkProducer(ChunkConsumer sink) {
        this.sink = Preconditions.checkNotNull(sink);
    }

    /** Hands the chunk on; false when the consumer refused it or the stream has already ended. */
    protected final synchronized boolean offer(Chunk chunk) {
        return !this.finished && this.sink.addChunk(chunk);
    }

    public final synchronized void writeEndOfStream() {
        if (!this.finished) {
            this.finished = true;
            this.sink.markComplete();
        }
    }

    public final synchronized void fail(GsaBaseIOException error) {
        if (!this.finished) {
            this.finished = true;
            this.sink.fail(error);
        }
    }
}
