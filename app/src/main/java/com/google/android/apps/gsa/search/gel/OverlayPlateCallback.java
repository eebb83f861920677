package com.google.android.apps.gsa.search.gel;

import com.google.android.apps.gsa.searchplate.PlateStateListener;

/**
 * Lets the overlay's content scroll only while the plate is out of its idle mode (0), and brings
 * the content back to the top when the plate is hidden.
 */
final class OverlayPlateCallback implements PlateStateListener {
    private final GelSearchOverlay overlay;

    OverlayPlateCallback(GelSearchOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onPlateShown() {
    }

    @Override
    public void onPlateHidden() {
        overlay.scrollContainer.scrollToY(0);
        overlay.scrollContainer.setScrollEnabled(false);
    }

    @Override
    public void onPlateStateChanged(int state, int flags, boolean animated) {
        overlay.scrollContainer.setScrollEnabled(state != 0);
    }
}
