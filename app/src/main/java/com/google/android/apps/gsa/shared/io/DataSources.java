package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;

/**
 * Ready-made data sources: an empty body, and a body read from a buffer.
 */
public final class DataSources {
    /** A body with no bytes: every read gives the end of the stream. */
    public static final DataSource EMPTY = new DataSource() {
        @Override
        public ListenableFuture nextChunk() {
            return Futures.immediateFuture(Chunk.EOF);
        }

        @Override
        public void abort() {
        }

        @Override
        public int getContentSize() {
            return 0;
        }

        @Override
        public boolean isCloneable() {
            return true;
        }

        @Override
        public DataSource duplicate() {
            return this;
        }
    };

    private DataSources() {
    }

    /** The buffer's bytes from position to limit, copied into chunks of the pool. */
    public static DataSource fromBuffer(ByteBuffer buffer, ChunkPool chunkPool) {
        return new ByteBufferDataSource(buffer, chunkPool);
    }
}
