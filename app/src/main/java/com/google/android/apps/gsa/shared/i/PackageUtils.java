/*
 * Fetches PackageInfo with no extra flags; a missing package surfaces as an unchecked
 * RuntimeException wrapping NameNotFoundException.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    static PackageInfo getPackageInfo(PackageManager pmgr, String name) {
        PackageInfo info;
        try {
            info = pmgr.getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        return info;
    }
}
