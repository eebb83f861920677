// Stand-in for Play services' client library (com.google.android.gms.common.GoogleApiAvailability):
// Play services is part of the host on this machine, so it is always available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    /** The shared instance. */
    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Returns 0 (success) when Play services can be used. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
