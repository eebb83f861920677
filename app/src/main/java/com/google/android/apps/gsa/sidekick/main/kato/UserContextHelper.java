/*
 * Declares the asynchronous location-history lookup that LocationHistoryProvider delegates to.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import com.google.common.util.concurrent.ListenableFuture;

public interface UserContextHelper {
    ListenableFuture fetchLocationHistory(int i, long j, int i2, long j2);
}
