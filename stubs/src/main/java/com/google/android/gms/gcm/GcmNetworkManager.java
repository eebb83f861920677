// Stand-in for Play services' client library (com.google.android.gms.gcm.GcmNetworkManager): one
// scheduler per application.
package com.google.android.gms.gcm;

import android.content.Context;

public final class GcmNetworkManager {
    private static GcmNetworkManager instance;
    final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    /** The application's scheduler. */
    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }
}
