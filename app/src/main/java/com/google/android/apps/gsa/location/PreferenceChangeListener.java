/*
 * On a location-settings change, posts the host's connectivityTask to the host's handler rather
 * than running it on the caller's thread.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.search.core.google.ConnectivityCallback;

class PreferenceChangeListener implements ConnectivityCallback {
    final LocationOracleCore host;

    PreferenceChangeListener(LocationOracleCore host) {
        this.host = host;
    }

    @Override
    public final void onLocationSettingsChanged() {
        this.host.getHandler().post(this.host.connectivityTask);
    }
}
