package com.google.android.libraries.gsa.logoview;

/**
 * Handler that LogoAnimator keeps per state id: it is told when its state becomes current, and on
 * each tick fills one offset per dot slot.
 */
public interface Component {
    void onStart();

    void computeOffsets(long time, float[] offsets);
}
