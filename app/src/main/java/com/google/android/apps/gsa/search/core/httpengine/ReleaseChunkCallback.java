/*
 * Attached to each future that an abort removed from the prefetch queue. A delivered chunk is
 * released, while a failed future carries no chunk and needs no action.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.common.util.concurrent.FutureCallback;

// Releases chunks that arrive after their data source was aborted.
class ReleaseChunkCallback implements FutureCallback {
    final PrefetchingDataSource owner;

    ReleaseChunkCallback(PrefetchingDataSource dataSource) {
        this.owner = dataSource;
    }

    @Override
    public void onSuccess(Object obj) {
        ((Chunk) obj).release();
    }

    @Override
    public void onFailure(Throwable th) {
    }
}
