// Stand-in for Play services' client library (com.google.android.gms.common.ConnectionResult): the
// outcome of a connection attempt, an error code (0 is success) and an optional resolution intent.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public final int fZy;
    public final PendingIntent aWs;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.fZy = statusCode;
        this.aWs = resolution;
    }

    public final boolean isSuccess() {
        return this.fZy == 0;
    }

    /** Whether a resolution intent is offered. */
    public final boolean hasResolution() {
        return this.fZy != 0 && this.aWs != null;
    }

    @Override
    public final String toString() {
        return "ConnectionResult{statusCode=" + this.fZy + ", resolution=" + this.aWs + "}";
    }
}
