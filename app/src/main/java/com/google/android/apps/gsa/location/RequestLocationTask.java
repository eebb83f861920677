/*
 * NamedRunnable that, when run, asks the oracle for a fresh location. It registers the oracle's
 * lastLocationCallback as a non-UI callback on the returned future, so the result is handled when
 * the future completes.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.common.util.concurrent.ListenableFuture;

class RequestLocationTask extends NamedRunnable {
    final LocationOracle oracle;

    RequestLocationTask(LocationOracle locationOracle, String name, int priority, int priorityLevel) {
        super(name, priority, priorityLevel);
        oracle = locationOracle;
    }

    @Override
    public void run() {
        ListenableFuture locationFuture = oracle.requestFreshLocation();
        oracle.taskRunner.addNonUiCallback(locationFuture, oracle.lastLocationCallback);
    }
}
