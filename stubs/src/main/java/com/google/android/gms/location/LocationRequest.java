// Stand-in for Play services' client library (com.google.android.gms.location.LocationRequest): how
// often and how precisely locations are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 3600000L;
    long fastestInterval = 600000L;

    public final LocationRequest setPriority(int priority) {
        switch (priority) {
            case PRIORITY_HIGH_ACCURACY:
            case PRIORITY_BALANCED_POWER_ACCURACY:
            case PRIORITY_LOW_POWER:
            case PRIORITY_NO_POWER:
                this.priority = priority;
                return this;
            default:
                throw new IllegalArgumentException("invalid quality: " + priority);
        }
    }

    /** Sets the interval. */
    public final LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        this.interval = millis;
        return this;
    }

    /** Sets the fastest interval. */
    public final LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        this.fastestInterval = millis;
        return this;
    }

    /** The platform provider that serves this priority. */
    final String provider() {
        // The library's LocationRequest has no such method; here priority 100 maps to the GPS
        // provider, 105 to the passive provider, and 102 or 104 to the network provider, which is
        // what SettingsApi checks.
        switch (this.priority) {
            case PRIORITY_HIGH_ACCURACY:
                return android.location.LocationManager.GPS_PROVIDER;
            case PRIORITY_NO_POWER:
                return android.location.LocationManager.PASSIVE_PROVIDER;
            default:
                return android.location.LocationManager.NETWORK_PROVIDER;
        }
    }

    @Override
    public final String toString() {
        return "LocationRequest[priority=" + this.priority + " interval=" + this.interval + "ms fastest=" + this.fastestInterval + "ms]";
    }
}
