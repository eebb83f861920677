/*
 * Listens for location settings changes on behalf of a GmsActivityDetector and stops activity
 * detection updates once location is no longer allowed.
 */
package com.google.android.apps.gsa.search.core.location;

import com.google.android.apps.gsa.search.core.google.ConnectivityCallback;

class ConnectivityChangeListener implements ConnectivityCallback
{

    final GmsActivityDetector detector;

    ConnectivityChangeListener(GmsActivityDetector detector)
    {
        this.detector = detector;
    }

    @Override
    public final void onLocationSettingsChanged()
    {
        // Only a change to disallowed acts; location becoming allowed again starts nothing here.
        if (!this.detector.networkStatus.isLocationAllowed(false))
        {
            this.detector.stopDetectionUpdates();
        }
    }
}
