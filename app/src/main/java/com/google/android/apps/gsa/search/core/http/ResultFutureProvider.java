/*
 * Interface for objects that expose a ListenableFuture through getFutureResult.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.common.util.concurrent.ListenableFuture;

public interface ResultFutureProvider {
    ListenableFuture getFutureResult();
}
