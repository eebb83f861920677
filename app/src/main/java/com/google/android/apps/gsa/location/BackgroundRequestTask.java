/*
 * A NamedRunnable that calls updateBackgroundRequests(true) on its LocationOracle when run. The
 * name and both priority values pass unchanged to NamedRunnable.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class BackgroundRequestTask extends NamedRunnable {
    final LocationOracle oracle;


    BackgroundRequestTask(LocationOracle locationOracle, String name, int priority, int priorityLevel) {
        super(name, priority, priorityLevel);
        oracle = locationOracle;
    }

    @Override
    public void run() {
        oracle.updateBackgroundRequests(true);
    }

}
