package com.google.android.apps.gsa.sidekick.main.optin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Used as the dialog's content so the web view takes the full height the dialog offers, not just
 * its content's height.
 */
class ExactHeightFrameLayout extends FrameLayout {
    public ExactHeightFrameLayout(Context context) {
        super(context);
    }

    @Override // android.widget.FrameLayout, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height is measured as EXACTLY so the content fills the available height.
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is AT_MOST and 1073741824 is EXACTLY. EXACTLY and UNSPECIFIED specs
        // pass through unchanged.
        if (mode == Integer.MIN_VALUE) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), 1073741824);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
