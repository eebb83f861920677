package com.google.android.apps.gsa.location;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * Posted on the oracle's handler when the last location is missing or too old: asks the provider
 * for a new one. isRefreshPending() holds from the start until the request completes, so callers
 * post no second refresh meanwhile.
 */
public class m$4 implements Runnable {
    final LocationOracleCore oracle;

    public m$4(LocationOracleCore oracle) {
        this.oracle = oracle;
    }

    @Override
    public void run() {
        if (oracle.refreshPending) {
            return;
        }
        oracle.refreshPending = true;
        ListenableFuture request = oracle.requestLocationUpdate(false);
        request.addListener(() -> oracle.refreshPending = false, MoreExecutors.directExecutor());
    }
}
