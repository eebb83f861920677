package com.google.android.apps.gsa.legacyui;

import com.google.android.apps.gsa.shared.ui.ScrollingViewHider;

/** Lets the activity's hider move the search plate, keeping it within its top inset. */
final class SearchPlateScrollable implements ScrollingViewHider.Target {
    private final VelvetSearchPlate plate;

    SearchPlateScrollable(VelvetSearchPlate plate) {
        this.plate = plate;
    }

    @Override
    public int getHeight() {
        return plate.getHeight();
    }

    @Override
    public void setOffset(float offset) {
        plate.setOffset(offset);
    }
}
