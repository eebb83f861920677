package com.google.android.apps.gsa.search.core.stream;

import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.common.base.Preconditions;

/**
 * The two stores that one response fills: the primary store takes the page stream (the one the
 * consumer writes to directly), the secondary takes every other stream. The end of the response,
 * or its failure, ends both.
 */
public class CombinedChunkSource implements ChunkConsumer {
    public final ChunkStore primary;
    public final ChunkStore secondary;

    public CombinedChunkSource(ChunkStore primary, ChunkStore secondary) {
        this.primary = Preconditions.checkNotNull(primary);
        this.secondary = Preconditions.checkNotNull(secondary);
    }

    /** The store for a stream of the response: the page stream goes to the primary store. */
    public ChunkStore forStream(boolean pageStream) {
        return pageStream ? primary : secondary;
    }

    @Override
    public boolean addChunk(Chunk chunk) {
        return primary.addChunk(chunk);
    }

    @Override
    public void markComplete() {
        primary.markComplete();
        secondary.markComplete();
    }

    @Override
    public void fail(GsaBaseIOException error) {
        primary.fail(error);
        secondary.fail(error);
    }
}
