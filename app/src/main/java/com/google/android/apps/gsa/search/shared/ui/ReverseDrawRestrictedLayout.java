/*
 * RestrictedWidthLayout whose children can be drawn last to first, so earlier children paint over
 * later ones; setReverseDrawing switches this on and off.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ReverseDrawRestrictedLayout extends RestrictedWidthLayout {

    public ReverseDrawRestrictedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setReverseDrawing(boolean reverse) {
        setChildrenDrawingOrderEnabled(reverse);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example: with 3 children, draw step 0 draws child 2 and step 2 draws child 0. This
        // mapping is consulted only while custom drawing order is enabled.
        return (childCount - i) - 1;
    }
}
