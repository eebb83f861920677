// Stand-in for Play services' client library (com.google.android.gms.common.util.PlatformVersion).
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
    private PlatformVersion() {
    }

    /** Whether the platform is at least this API level. */
    public static boolean kV(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
