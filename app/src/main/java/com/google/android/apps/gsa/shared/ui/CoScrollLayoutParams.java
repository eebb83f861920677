package com.google.android.apps.gsa.shared.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout params of a CoScrollContainer's child: its offsets from the container's top and bottom
 * edges, and the scroll behaviour code that its owner gives it (1 when a web view is attached, 5
 * while it is being detached).
 */
public class CoScrollLayoutParams extends FrameLayout.LayoutParams {
    private int behavior;

    public CoScrollLayoutParams(int width, int height) {
        super(width, height);
    }

    public CoScrollLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public void setOffsets(int top, int bottom) {
        this.topMargin = top;
        this.bottomMargin = bottom;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getBehavior() {
        return this.behavior;
    }
}
