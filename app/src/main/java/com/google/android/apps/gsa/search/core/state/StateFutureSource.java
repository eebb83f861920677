/*
 * Supplies four ListenableFutures, named for loading, starting, readiness and finishing.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.util.concurrent.ListenableFuture;

public interface StateFutureSource {
    ListenableFuture loadFuture();

    ListenableFuture startFuture();

    ListenableFuture readyFuture();

    ListenableFuture finishFuture();
}
