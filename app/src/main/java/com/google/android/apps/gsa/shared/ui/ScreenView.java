package com.google.android.apps.gsa.shared.ui;

/**
 * The scrolling screen that a presenter's content sits in, as its presenters see it: a scroll
 * view they can watch and move.
 */
public interface ScreenView extends ScrollViewControl {
    /** Scrolls the screen's content so that the given y is at the top. */
    void scrollToY(int y);
}
