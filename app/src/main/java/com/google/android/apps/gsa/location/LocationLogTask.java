package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.common.e.a.dg;

/**
 * Logs a location event on the location oracle's thread, after the oracle's earlier tasks, so the
 * event follows the location work that was queued before it.
 */
public class LocationLogTask implements Runnable {
    final LocationOracleCore oracle;
    final dg event;

    public LocationLogTask(LocationOracleCore locationOracleCore, dg event) {
        this.oracle = locationOracleCore;
        this.event = event;
    }

    @Override
    public void run() {
        EventLogger.log(this.event);
    }
}
