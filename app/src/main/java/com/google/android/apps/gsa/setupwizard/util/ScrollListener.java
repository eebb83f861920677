package com.google.android.apps.gsa.setupwizard.util;

/** Told by a BottomScrollView where its content stands as the user scrolls it. */
public interface ScrollListener {
    /** The view scrolled, and its bottom has not been reached. */
    void onPageScrolled();

    /** The bottom of the content has been reached (or it fits without scrolling). */
    void onPageScrollEnded();

    /** The view is back at the top of its content. */
    void onPageAtTop();
}
