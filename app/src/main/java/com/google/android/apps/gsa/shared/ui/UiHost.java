package com.google.android.apps.gsa.shared.ui;

/** The screen that shows the search results and cards. */
public interface UiHost {
    /** The view the results scroll in. */
    ScrollLayout getScrollView();
}
