package com.google.android.apps.gsa.search.gel;

import android.view.View;

/**
 * Watches the drag anchor's layout: once it moves or changes size, the slide translation is
 * worked out again from the new width.
 */
final class AnchorLayoutChangeListener implements View.OnLayoutChangeListener {
    private final GelSearchOverlay overlay;

    AnchorLayoutChangeListener(GelSearchOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop
                || left != oldLeft || top != oldTop) {
            SearchPlateSlideHandler handler = overlay.searchPlate2;
            // The cached width is read again on the next proximity change.
            handler.containerWidth = 0;
            handler.updateTranslation();
        }
    }
}
