/*
 * Tracks one touch gesture at a time. ACTION_DOWN records the start point and clears dragging, and
 * the first ACTION_MOVE beyond the overlay's touch slop hides the keyboard.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.view.MotionEvent;
import android.view.View;

/** Watches touches on the overlay: a drag past the touch slop puts the keyboard away. */
class CorpusConfig implements View.OnTouchListener {
    final SearchOverlayImpl overlay;
    private float downX;
    private float downY;
    private boolean dragging;

    CorpusConfig(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the straight-line distance from the down point; with a slop of 8, a move
                // of (6, 6) gives about 8.49, which is past it. The dragging flag limits the
                // keyboard call to once per gesture.
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > overlay.mTouchSlop) {
                    dragging = true;
                    overlay.toggleKeyboard(false);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
