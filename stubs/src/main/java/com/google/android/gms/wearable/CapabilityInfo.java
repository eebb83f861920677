// Stand-in for Play services' client library (com.google.android.gms.wearable.CapabilityInfo).
package com.google.android.gms.wearable;

public interface CapabilityInfo {
    String getName();
}
