/*
 * Vertical LinearLayout that replaces the width offered by its parent with one chosen by
 * WidthCalculator. It passes a different mode argument when wideMode is true, then measures its
 * children against that exact width.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.shared.ui.layout.WidthCalculator;
import com.google.common.base.Preconditions;

public class RestrictedWidthLayout extends LinearLayout {
    /**
     * Read on every measure pass, so a change takes effect only after a new layout is requested.
     */
    public boolean wideMode;

    public RestrictedWidthLayout(Context context) {
        this(context, null);
    }

    public RestrictedWidthLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestrictedWidthLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.wideMode = false;
        setOrientation(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires an EXACTLY width spec (1073741824). Under an AT_MOST or UNSPECIFIED parent,
        // checkState throws IllegalStateException.
        Preconditions.checkState(View.MeasureSpec.getMode(widthMeasureSpec) == 1073741824);
        // Assumes the parent supplied MarginLayoutParams; any other params type fails the cast.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        // Example: 1080 px offered with 16 px margins on each side leaves 1048 px as the
        // constraint passed to WidthCalculator.
        int widthConstraint = (View.MeasureSpec.getSize(widthMeasureSpec) - params.leftMargin) - params.rightMargin;
        int contentSize = WidthCalculator.computeWidth(getContext(), widthConstraint, true, this.wideMode ? 2 : 1);
        // Forcing EXACTLY makes LinearLayout use the computed width no matter what the children
        // request.
        int fixedWidthSpec = View.MeasureSpec.makeMeasureSpec(contentSize, 1073741824);
        super.onMeasure(fixedWidthSpec, heightMeasureSpec);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RestrictedWidthLayout.class.getCanonicalName());
    }
}
