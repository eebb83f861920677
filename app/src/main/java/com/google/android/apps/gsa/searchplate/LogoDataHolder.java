package com.google.android.apps.gsa.searchplate;

import com.google.android.libraries.gsa.logoview.Component;
import com.google.android.apps.gsa.shared.util.SearchPlateData;

import java.util.Arrays;

/** Drives a logo state from the speech level of the plate data it holds (0 to 1; 0 with no level). */
class LogoDataHolder implements Component {
    SearchPlateData data;

    @Override
    public final void computeOffsets(long time, float[] values) {
        int level = data != null ? data.getSpeechLevel() : -1;
        Arrays.fill(values, level < 0 ? 0.0F : Math.min(level, 100) / 100.0F);
    }

    @Override
    public final void onStart() {
    }
}
