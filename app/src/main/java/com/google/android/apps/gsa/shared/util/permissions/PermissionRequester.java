package com.google.android.apps.gsa.shared.util.permissions;

/**
 * Asks the user for runtime permissions on behalf of a view or card, which has no activity of its
 * own; the listener is told the outcome of the request made under requestCode.
 */
public interface PermissionRequester {
    void requestPermissions(String[] permissions, int requestCode, PermissionResultListener listener);
}
