/*
 * Answers a yes-or-no check for a package name via a PackageManager.
 */
package com.google.android.gms.identity.accounts.api;

import android.content.pm.PackageManager;

public interface d_2 {
    boolean c(PackageManager packageManager, String str);
}
