package com.google.android.apps.gsa.search.shared.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands each touch to all of its listeners, in order; the touch counts as consumed when any of
 * them consumed it.
 */
public class CompositeTouchListener implements View.OnTouchListener {
    private final View.OnTouchListener[] listeners;

    public CompositeTouchListener(View.OnTouchListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        for (View.OnTouchListener listener : listeners) {
            consumed |= listener.onTouch(view, event);
        }
        return consumed;
    }
}
