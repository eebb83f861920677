/*
 * Holds a given PackageInfo, null included, in one public final field.
 */
package com.google.android.apps.gsa.shared.util.pkginfo;

import android.content.pm.PackageInfo;

public class PackageInfoWrapper {
    public final PackageInfo packageInfo;

    public PackageInfoWrapper(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
