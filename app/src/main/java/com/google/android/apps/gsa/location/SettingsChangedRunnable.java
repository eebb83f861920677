/*
 * Handles a location-setting change on the non-UI runner. When the setting reports enabled, it
 * starts background requests and asks for listener updates without checking the setting again.
 * Otherwise it stops both kinds of updates and records a mode 6 status in the cache.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class SettingsChangedRunnable extends NamedRunnable {
    final LocationSettingsListener listener;

    SettingsChangedRunnable(LocationSettingsListener locationSettingsListener, String what, int errorCode, int extra) {
        super(what, errorCode, extra);
        this.listener = locationSettingsListener;
    }

    @Override
    public void run() {
        if (this.listener.oracle.searchSettings.isLocationEnabled(true)) {
            this.listener.oracle.start();
            this.listener.oracle.updateBackgroundRequests(false);
            return;
        }
        this.listener.oracle.stop();
        this.listener.oracle.stopLocationUpdates();
        this.listener.oracle.cache.setStatus(new LocationQuality().setMode(6));
    }
}
