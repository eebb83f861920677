/*
 * Each layout and each vertical scroll run checkScroll, which measures how far the first child
 * reaches below the padded view and calls exactly one listener method; with no listener or no
 * child it reports nothing.
 */
package com.google.android.apps.gsa.setupwizard.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener whether its content is at the top, in between, or scrolled
 * to the bottom, after each scroll and layout.
 */
public class BottomScrollView extends ScrollView {
    public ScrollListener scrollListener;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        checkScroll();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (y != oldY) {
            checkScroll();
        }
    }

    private void checkScroll() {
        ScrollListener listener = this.scrollListener;
        if (listener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // Content pixels still below the padded bottom: child bottom 1200, height 800, no padding,
        // scrollY 300 gives 100, so the end is not yet reached.
        int bottomGap = child.getBottom() - (getHeight() - getPaddingBottom()) - getScrollY();
        // Checked first, so content that fits reports the end, not the top.
        if (bottomGap <= 0) {
            listener.onPageScrollEnded();
        } else if (getScrollY() <= 0) {
            listener.onPageAtTop();
        } else {
            listener.onPageScrolled();
        }
    }
}
