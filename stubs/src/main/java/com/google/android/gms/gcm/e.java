// Stand-in for Play services' client library (com.google.android.gms.gcm.GcmNetworkManager): one
// scheduler per application.
package com.google.android.gms.gcm;

import android.content.Context;

public final class e {
    private static e instance;
    final Context context;

    private e(Context context) {
        this.context = context;
    }

    /** The application's scheduler. */
    public static synchronized e ca(Context context) {
        if (instance == null) {
            instance = new e(context.getApplicationContext());
        }
        return instance;
    }
}
