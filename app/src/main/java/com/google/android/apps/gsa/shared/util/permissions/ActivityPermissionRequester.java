package com.google.android.apps.gsa.shared.util.permissions;

import android.util.SparseArray;

import com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter;

/**
 * Asks for permissions through the activity of an intent starter, and hands the activity's
 * onRequestPermissionsResult to the listener of the request with that code (once).
 */
public class ActivityPermissionRequester implements PermissionRequester {
    private final ActivityIntentStarter intentStarter;
    private final SparseArray<PermissionResultListener> listeners = new SparseArray<>();

    public ActivityPermissionRequester(ActivityIntentStarter intentStarter) {
        this.intentStarter = intentStarter;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionResultListener listener) {
        listeners.put(requestCode, listener);
        intentStarter.getActivity().requestPermissions(permissions, requestCode);
    }

    /** Returns whether a listener was waiting for this request. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultListener listener = listeners.get(requestCode);
        if (listener == null) {
            return false;
        }
        listeners.remove(requestCode);
        listener.onRequestPermissionsResult(permissions, grantResults);
        return true;
    }
}
