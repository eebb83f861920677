package com.google.android.apps.gsa.shared.util.permissions;

/**
 * Told the outcome of a permission request: the permissions asked and, for each, its grant result
 * (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED).
 */
public interface PermissionResultListener {
    void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
