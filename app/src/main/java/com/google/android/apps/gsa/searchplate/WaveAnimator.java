package com.google.android.apps.gsa.searchplate;

import com.google.android.libraries.gsa.logoview.Component;

import java.util.Arrays;

/**
 * Every value gets the same phase. Time 100 gives 1, 300 gives 0, and 0 or 200 give 0.5.
 */
class WaveAnimator implements Component {
    
    // Sine wave with a period of 400, scaled to the range [0, 1].
    @Override
    public final void computeOffsets(long time, float[] values) {
        Arrays.fill(values, (float) (Math.sin(time % 400.0F / 400.0F * 2.0F * 3.141592653589793) * 0.5 + 0.5));
    }
    @Override
    public final void onStart() {
    }
}
