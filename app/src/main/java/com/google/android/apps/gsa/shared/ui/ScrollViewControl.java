package com.google.android.apps.gsa.shared.ui;

import android.view.View;

/**
 * A scrolling container as its users see it: where it is scrolled to, how large its viewport is,
 * and who is told when it scrolls.
 */
public interface ScrollViewControl {
    int getScrollY();

    int getViewportHeight();

    int getViewportWidth();

    /** The top of a descendant view in the scrolled content's coordinates. */
    int getDescendantTop(View descendant);

    void addScrollListener(ScrollListener listener);

    void removeScrollListener(ScrollListener listener);
}
