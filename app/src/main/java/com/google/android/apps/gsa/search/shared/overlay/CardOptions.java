package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.searchplate.PlateStateListener;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;

/**
 * The overlay's own plate listener: tells the searchbox whether the plate is shown, and logs the
 * first voice plate of a session.
 */
class CardOptions implements PlateStateListener {
    final SearchOverlayImpl overlay;

    CardOptions(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onPlateShown() {
        overlay.searchbox.onSearchboxShown();
    }

    @Override
    public void onPlateHidden() {
        overlay.searchbox.onSearchboxHidden();
    }

    @Override
    public void onPlateStateChanged(int state, int flags, boolean animated) {
        if (overlay.callbacks != null && PlateModes.isVoiceMode(state)) {
            overlay.callbacks.logVoiceShownOnce();
        }
    }
}
