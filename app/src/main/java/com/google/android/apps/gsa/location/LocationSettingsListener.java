/*
 * Reacts to location setting changes by posting a SettingsChangedRunnable to the oracle's non-UI
 * task runner, so the handling runs as a named task rather than inside the callback.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.search.core.google.ConnectivityCallback;

class LocationSettingsListener implements ConnectivityCallback {
    final LocationOracle oracle;

    LocationSettingsListener(LocationOracle locationOracle) {
        this.oracle = locationOracle;
    }

    @Override
    public final void onLocationSettingsChanged() {
        this.oracle.taskRunner.runNonUiTask(new SettingsChangedRunnable(this, "location setting changed handler", 2, 0));
    }
}
