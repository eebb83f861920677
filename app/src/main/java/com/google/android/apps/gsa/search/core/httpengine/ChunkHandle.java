/*
 * Pairs a pending chunk future with the data source that produced it, leaving close to each
 * subclass; both package-visible fields are fixed at construction.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class ChunkHandle {
    final ListenableFuture chunkFuture;
    final DataSource source;

    public ChunkHandle(ListenableFuture chunkFuture, DataSource source) {
        this.chunkFuture = chunkFuture;
        this.source = source;
    }

    public abstract void close();
}
