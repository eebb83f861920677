package com.google.android.apps.gsa.shared.ui;

import android.view.ViewTreeObserver;

/**
 * Keeps a view between two offsets as its container scrolls: at maxOffset with the content at the
 * top, moving up with the scroll to minOffset. A collapsed offsetter leaves the view alone.
 */
public class ViewOffsetter implements ViewTreeObserver.OnScrollChangedListener {
    public final ScrollingViewHider.Target target;
    private final CoScrollContainer container;
    public int minOffset;
    public int maxOffset;
    public boolean collapsed;

    public ViewOffsetter(ScrollingViewHider.Target target, CoScrollContainer container) {
        this.target = target;
        this.container = container;
        container.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    public void update() {
        if (!collapsed) {
            int offset = maxOffset - container.getScrollY();
            target.setOffset(Math.max(minOffset, Math.min(maxOffset, offset)));
        }
    }

    @Override
    public void onScrollChanged() {
        update();
    }
}
