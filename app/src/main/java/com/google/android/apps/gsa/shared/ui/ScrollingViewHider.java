package com.google.android.apps.gsa.shared.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Moves a bar over a scrolling container (the search plate, the corpus bar, the logo header) as
 * the content scrolls. Mode 0 keeps the bar at its top offset; mode 1 scrolls it away with the
 * content and brings it back as soon as the content scrolls back down (quick return); mode 2
 * scrolls it with the content. show() and hide() override the mode until the next scroll.
 */
public class ScrollingViewHider implements Dumpable, ViewTreeObserver.OnScrollChangedListener {
    /** What the hider moves: the bar's height and its vertical offset from the top. */
    public interface Target {
        int getHeight();

        void setOffset(float offset);
    }

    private final Target target;
    private final CoScrollContainer container;
    private final View view;
    private final boolean animate;
    private int mode;
    private int topOffset;
    /** The space the content is scrolled in by (the header over it), in px. */
    public int scrollInset;
    private int lastScrollY;
    private float offset;
    private boolean hidden;

    public ScrollingViewHider(final View view, CoScrollContainer container, boolean animate) {
        this(new Target() {
            @Override
            public int getHeight() {
                return view.getHeight();
            }

            @Override
            public void setOffset(float offset) {
                view.setTranslationY(offset);
            }
        }, container, view, animate);
    }

    public ScrollingViewHider(Target target, CoScrollContainer container, boolean animate) {
        this(target, container, null, animate);
    }

    public ScrollingViewHider(Target target, CoScrollContainer container, View view, boolean animate) {
        this.target = target;
        this.container = container;
        this.view = view;
        this.animate = animate;
        container.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    public void setMode(int mode, boolean hideIfFullScreen, boolean forceLayout) {
        if (this.mode != mode || forceLayout) {
            this.mode = mode;
            hidden = false;
            lastScrollY = container.getScrollY();
            update(lastScrollY, 0);
        }
    }

    public void setTopOffset(int topOffset, boolean apply) {
        this.topOffset = topOffset;
        if (apply) {
            update(container.getScrollY(), 0);
        }
    }

    public void show() {
        hidden = false;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        applyOffset(topOffset);
    }

    public void hide(int delayMs, int endVisibility) {
        hidden = true;
        applyOffset(topOffset - target.getHeight() - scrollInset);
        if (view != null) {
            view.setVisibility(endVisibility);
        }
    }

    @Override
    public void onScrollChanged() {
        int scrollY = container.getScrollY();
        int delta = scrollY - lastScrollY;
        lastScrollY = scrollY;
        if (!hidden) {
            update(scrollY, delta);
        }
    }

    private void update(int scrollY, int delta) {
        int height = target.getHeight();
        switch (mode) {
            case 1:
                // Quick return: follows the scroll up to its height, and comes back on any
                // scroll down.
                float next = offset - delta;
                applyOffset(Math.max(topOffset - height, Math.min(topOffset, next)));
                break;
            case 2:
                applyOffset(topOffset - Math.max(0, scrollY - scrollInset));
                break;
            default:
                applyOffset(topOffset);
                break;
        }
    }

    private void applyOffset(float newOffset) {
        offset = newOffset;
        target.setOffset(newOffset);
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ScrollingViewHider");
        dumper.forKey("mode").dumpValue(Redactable.nonSensitive(Integer.valueOf(mode)));
        dumper.forKey("offset").dumpValue(Redactable.nonSensitive(Float.valueOf(offset)));
        dumper.forKey("hidden").dumpValue(Redactable.nonSensitive(Boolean.valueOf(hidden)));
    }
}
