package com.google.android.apps.gsa.searchplate;

import com.google.android.apps.gsa.searchplate.api.SearchPlateComponent;

/** Base of the plate's components: a plate state change reaches the component's onStateChanged. */
public abstract class SearchPlateBase implements SearchPlateComponent {
    @Override
    public void onPlateStateChanged(int state, int flags, boolean animated) {
        onStateChanged(state, flags, animated);
    }

    // Components have nothing to do when the plate as a whole is shown or hidden.
    @Override
    public void onPlateShown() {
    }

    @Override
    public void onPlateHidden() {
    }

    // - What a part outside the plate (such as the vertical search bar) that only follows the
    //   plate's mode leaves as it is.

    private int lastMode = -1;

    /**
     * Follows the plate's mode: onModeChanged hears each new mode with the one before it, and
     * whether it differs. Parts of the plate itself override this.
     */
    @Override
    public void onStateChanged(int state, int flags, boolean animate) {
        int oldMode = lastMode;
        lastMode = state;
        onModeChanged(state, oldMode, state != oldMode);
    }

    /** The plate went from oldMode (-1 at first) to newMode. */
    public void onModeChanged(int newMode, int oldMode, boolean isModeChange) {
    }

    @Override
    public android.view.View getView() {
        return null;
    }

    @Override
    public void setVisualState(int state) {
    }

    @Override
    public void setFocused(boolean focused) {
    }

    @Override
    public void setFlags(int flags) {
    }

    @Override
    public void setListener(PlateListener listener) {
    }

    @Override
    public void setLevel(double level) {
    }

    @Override
    public void setStartData(com.google.android.apps.gsa.shared.util.SearchPlateData data) {
    }

    @Override
    public void setEndData(com.google.android.apps.gsa.shared.util.SearchPlateData data) {
    }

    @Override
    public void showLogo() {
    }

    /** A part without a logo reports logo state 0. */
    @Override
    public int getLogoState() {
        return 0;
    }
}
