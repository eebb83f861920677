/*
 * Checks whether this app's own process holds a permission.
 */
package com.google.android.apps.gsa.shared.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /** Whether this app holds the given runtime or install-time permission. */
    public static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission looks only at this app. PermissionChecker's
        // checkCallingOrSelfPermission also accepts a calling process's grant.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same result as hasPermission.
     */
    public static boolean check(Context context, String permission) {
        return hasPermission(context, permission);
    }
}
