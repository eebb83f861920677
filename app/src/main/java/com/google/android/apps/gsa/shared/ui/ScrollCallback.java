package com.google.android.apps.gsa.shared.ui;

/** Told when an observed scrolling view moves: the new offset, then the previous one. */
public interface ScrollCallback {
    void onScrollChanged(int offset, int previousOffset);
}
