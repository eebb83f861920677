/*
 * Exposes a single ListenableFuture, raw-typed so its result type is not fixed here.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureSource {
    ListenableFuture getFuture();
}
