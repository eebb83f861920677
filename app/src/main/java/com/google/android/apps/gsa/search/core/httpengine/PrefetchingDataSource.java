/*
 * Wraps a data source and keeps a queue of chunk futures requested ahead of the reader. The
 * constructor fills the queue to prefetchCount. Each nextChunk call tops it up to prefetchCount
 * plus one and then hands out the oldest future, so prefetchCount stay queued. After abort, the
 * queued futures get callbacks that release their chunks, and every later nextChunk yields an
 * immediate error chunk. All queue access holds mLock.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.AbstractDataSource;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.Deque;

// Keeps a fixed number of chunk requests to the wrapped source in flight ahead of the reader.
public class PrefetchingDataSource extends AbstractDataSource {
    public final Object mLock = new Object();
    private final int prefetchCount;
    public final Deque pendingChunks = new ArrayDeque();
    private final DataSource source;
    public boolean aborted = false;

    public PrefetchingDataSource(DataSource source, int i) {
        // Zero is allowed and means no read-ahead: each nextChunk then requests exactly one chunk
        // and returns it at once.
        Preconditions.checkArgument(i >= 0);
        this.prefetchCount = i;
        this.source = source;
        prefetch(this.prefetchCount);
    }

    @Override
    public ListenableFuture nextChunk() {
        ListenableFuture future;
        synchronized (this.mLock) {
            if (this.aborted) {
                future = Futures.immediateFuture(new Chunk(new GsaIOException(262182)));
            } else {
                // The extra one keeps remove from hitting an empty deque when prefetchCount is 0.
                // With a count of 2, two futures are queued, a third is added, one is removed, and
                // two are left.
                prefetch(this.prefetchCount + 1);
                future = (ListenableFuture) this.pendingChunks.remove();
            }
        }
        return future;
    }

    @Override
    public int getContentSize() {
        return this.source.getContentSize();
    }

    @Override
    public void abort() {
        synchronized (this.mLock) {
            if (!this.aborted) {
                this.source.abort();
                // Futures already handed to callers are not in the queue, so only chunks the
                // reader never received are released here.
                while (!this.pendingChunks.isEmpty()) {
                    Futures.addCallback((ListenableFuture) this.pendingChunks.remove(), new ReleaseChunkCallback(this));
                }
                // Set after draining, under the same lock, so nextChunk cannot refill the queue in
                // between.
                this.aborted = true;
            }
        }
    }

    private final void prefetch(int i) {
        synchronized (this.mLock) {
            while (this.pendingChunks.size() < i) {
                this.pendingChunks.add(this.source.nextChunk());
            }
        }
    }
}
