// Stand-in for the location settings helper of the Google services framework client (obfuscated
// here as com.google.android.b.h_2): reads the device's location mode from the secure settings.
package com.google.android.b;

import android.content.Context;
import android.provider.Settings;

public final class h_2 {
    private h_2() {}

    /** The secure setting LOCATION_MODE, or LOCATION_MODE_OFF when it is not set. */
    public static int cq(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }
}
