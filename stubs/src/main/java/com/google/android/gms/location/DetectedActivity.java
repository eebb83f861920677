// Stand-in for Play services' client library (com.google.android.gms.location.DetectedActivity): an
// activity type with the confidence (0-100) it was detected with.
package com.google.android.gms.location;

public final class DetectedActivity {
    private final int type;
    public final int gzA;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.gzA = confidence;
    }

    public final int getType() {
        return this.type;
    }
}
