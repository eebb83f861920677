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
}
