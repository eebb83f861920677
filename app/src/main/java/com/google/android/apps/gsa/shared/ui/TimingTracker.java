package com.google.android.apps.gsa.shared.ui;

/**
 * The screen part that a search overlay attaches the searchbox to (a ContainerView); it also times
 * the overlay's UI work.
 */
public interface TimingTracker extends ContainerView {
    /** Milliseconds since the tracker was made. */
    long elapsedMillis();
}
