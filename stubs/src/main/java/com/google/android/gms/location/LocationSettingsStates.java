// Stand-in for Play services' client library (com.google.android.gms.location.LocationSettingsStates):
// which location providers are present and usable.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    /** GPS usable. */
    public final boolean gAp;
    /** Network location usable. */
    public final boolean gAq;
    /** GPS present. */
    public final boolean gAs;
    /** Network location present. */
    public final boolean gAt;

    public LocationSettingsStates(boolean gpsUsable, boolean networkUsable, boolean gpsPresent, boolean networkPresent) {
        this.gAp = gpsUsable;
        this.gAq = networkUsable;
        this.gAs = gpsPresent;
        this.gAt = networkPresent;
    }
}
