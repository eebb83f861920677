package com.google.android.apps.gsa.sidekick.main.location;

/**
 * Lets the Now clients start the location tracking of the cards over, from the idle state. Without
 * a listener (the app keeps none while its flag is off) there is nothing to reset.
 */
public class LocationStateHelper {
    private final SidekickLocationListener locationListener;

    public LocationStateHelper(SidekickLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void reset() {
        if (this.locationListener != null) {
            this.locationListener.reset();
        }
    }
}
