package com.google.android.apps.gsa.shared.ui;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A click listener that acts on one click of a quick double tap: a click that follows the last
 * handled one within the double-tap timeout is dropped, so a button is not run twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClickMillis = -1;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (lastClickMillis >= 0 && now - lastClickMillis < ViewConfiguration.getDoubleTapTimeout()) {
            return;
        }
        lastClickMillis = now;
        onSafeClick(view);
    }

    protected abstract void onSafeClick(View view);
}
