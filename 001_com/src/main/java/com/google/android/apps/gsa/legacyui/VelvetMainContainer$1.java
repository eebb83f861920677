package com.google.android.apps.gsa.legacyui;

import com.google.android.apps.gsa.shared.ui.header.HeightListener;

/** Lays the main container out again when the logo header changes height. */
final class VelvetMainContainer$1 implements HeightListener {
    private final VelvetMainContainer container;

    VelvetMainContainer$1(VelvetMainContainer container) {
        this.container = container;
    }

    @Override
    public void onHeightChanged(int headerHeight) {
        container.requestLayout();
    }
}
