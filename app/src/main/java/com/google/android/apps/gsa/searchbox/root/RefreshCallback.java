package com.google.android.apps.gsa.searchbox.root;

/** Told when suggestions are to be fetched again: from the device's sources, or after history changed. */
public interface RefreshCallback {
    void onRefresh(boolean isOnDevice);
}
