package com.google.android.apps.gsa.search.core.packages;

import android.content.pm.PackageManager;

/** The device's package manager as the remote search binder is handed it. */
public class PackageManagerWrapper {
    public final PackageManager packageManager;

    public PackageManagerWrapper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
