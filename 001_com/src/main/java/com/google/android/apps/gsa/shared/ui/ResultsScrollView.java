package com.google.android.apps.gsa.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The vertical scroll view of the search results. */
public class ResultsScrollView extends ScrollView {
    public ResultsScrollView(Context context) {
        super(context);
    }

    public ResultsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls smoothly to the vertical offset y. */
    public void smoothScrollTo(int y) {
        smoothScrollTo(0, y);
    }
}
