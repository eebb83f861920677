package com.google.android.apps.gsa.shared.ui;

/**
 * Told when a scrolling view moves. Subclasses override only the callbacks they need; the others
 * do nothing.
 */
public abstract class ScrollListener {
    /** The view scrolled from oldScrollY to scrollY. */
    public void onScrollChanged(int scrollY, int oldScrollY) {
    }

    /** The view scrolled; the two values are the new and previous positions of the source. */
    public void onScrolled(int first, int second) {
    }

    /** The scrolling view laid out its children again. */
    public void onContainerLayout() {
    }

    /** The scrolling view changed its size. */
    public void onContainerResize() {
    }
}
