package com.google.android.apps.gsa.shared.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout params of a child of a scrolling container: its top within the scrolled content, and the
 * anchor it scrolls with, if any. The scroll position that keeps the child in view is its top less
 * the anchor's offset.
 */
public class ScrollingLayoutParams extends FrameLayout.LayoutParams {
    public int top;
    public Anchor anchor;

    public ScrollingLayoutParams(int width, int height) {
        super(width, height);
    }

    public ScrollingLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /** A point of the content that an anchored child keeps its distance (offset) to. */
    public static class Anchor {
        public int offset;

        public Anchor(int offset) {
            this.offset = offset;
        }
    }
}
