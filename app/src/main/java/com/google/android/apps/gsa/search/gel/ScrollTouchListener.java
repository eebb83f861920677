package com.google.android.apps.gsa.search.gel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sees the touches on the overlay's scroll container: a tap below the search container, while a
 * search is shown, dismisses it. Touches are never consumed.
 */
final class ScrollTouchListener implements View.OnTouchListener {
    private final GelSearchOverlay overlay;

    ScrollTouchListener(GelSearchOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && overlay.searchStarted) {
            View container = overlay.searchContainer;
            if (event.getY() > container.getBottom() - view.getScrollY()) {
                overlay.dismissIfStarted();
            }
        }
        return false;
    }
}
