package com.google.android.gms.identity.accounts.api;

import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Checks both arguments first, with messages requiring a non-null manager and a non-empty name,
 * then defers to GooglePlayServicesUtil.c.
 */
final class a$1 implements d_2 {
    @Override
    public final boolean c(PackageManager packageManager, String packageName) {
        Preconditions.checkNotNull(packageManager, "Package manager must not be null.");
        Preconditions.checkNotEmpty(packageName, "Package name must not be empty.");
        return GooglePlayServicesUtil.c(packageManager, packageName);
    }
}
