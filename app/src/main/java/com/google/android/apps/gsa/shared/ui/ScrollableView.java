package com.google.android.apps.gsa.shared.ui;

/** A view whose content scrolls, as those who report its scroll position see it. */
public interface ScrollableView {
    int getScrollY();
}
