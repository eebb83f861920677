package com.google.android.apps.gsa.search.core;

/** Told when the availability of a service changes; 0 means it is available. */
public interface AvailabilityListener {
    void onAvailabilityChanged(int state);
}
