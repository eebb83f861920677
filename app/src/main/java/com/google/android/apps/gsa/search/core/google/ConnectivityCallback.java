package com.google.android.apps.gsa.search.core.google;

/** Hears that whether location may be used has changed, in the settings or the permissions. */
public interface ConnectivityCallback {
    void onLocationSettingsChanged();
}
