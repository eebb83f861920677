package com.google.android.apps.gsa.search.shared.overlay;

/**
 * The overlay client that the app graph hands out through getOverlayManager.
 */
public interface OverlayManager {
}
