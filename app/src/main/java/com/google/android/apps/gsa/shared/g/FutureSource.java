/*
 * Declares one operation that hands out a ListenableFuture.
 */
package com.google.android.apps.gsa.shared.g;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureSource {
    ListenableFuture getFuture();
}
