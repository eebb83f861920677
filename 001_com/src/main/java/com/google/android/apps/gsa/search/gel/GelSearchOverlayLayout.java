package com.google.android.apps.gsa.search.gel;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayLayout;

class GelSearchOverlayLayout extends SearchOverlayLayout {
    float proximity;

    public GelSearchOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void applyProximity() {
    }
}
