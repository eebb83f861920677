/*
 * Tracks and drives the vertical scroll of a content view through whichever view actually scrolls
 * it: the nearest CoScrollContainer ancestor, or else the content itself. One tree scroll
 * observer, registered on attach or when a listener or callback is added, compares the scroller's
 * offset with the last one seen and tells listeners, then callbacks, of each change. Scroll
 * targets are clamped between zero and getMaxScrollY, whose measure depends on which view scrolls.
 * The scroller is looked up again on every call, so a new parent chain takes effect at once.
 */
package com.google.android.apps.gsa.shared.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrolling of the Now cards: the cards view scrolls inside the nearest scroll container
 * above it (a CoScrollContainer), or scrolls itself when it has none. Listeners and callbacks are
 * told each change of the scroll position.
 */
public class ScrollLayout implements ScrollObservable, ScrollViewControl, ScrollableView {
    private final View content;
    private final List<ScrollListener> listeners = new ArrayList<>();
    private final List<ScrollCallback> callbacks = new ArrayList<>();
    private int lastScrollY;
    /**
     * Keeps attach and each add call from registering the observer twice, and lets detach remove
     * it just once.
     */
    private boolean observing;

    private final ViewTreeObserver.OnScrollChangedListener observer =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollY = getScrollY();
                    // Tree scroll events fire for scrolls anywhere in the window, so only a change
                    // of this offset is passed on; going from 0 to 120, each receiver gets (120,
                    // 0).
                    if (scrollY != lastScrollY) {
                        int old = lastScrollY;
                        lastScrollY = scrollY;
                        // Iterating over copies lets a receiver add or remove itself during
                        // dispatch.
                        for (ScrollListener listener : new ArrayList<>(listeners)) {
                            listener.onScrollChanged(scrollY, old);
                        }
                        for (ScrollCallback callback : new ArrayList<>(callbacks)) {
                            callback.onScrollChanged(scrollY, old);
                        }
                    }
                }
            };

    public ScrollLayout(View content) {
        this.content = content;
        content.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                observe();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (observing) {
                    view.getViewTreeObserver().removeOnScrollChangedListener(observer);
                    observing = false;
                }
            }
        });
    }

    private void observe() {
        if (!observing) {
            content.getViewTreeObserver().addOnScrollChangedListener(observer);
            observing = true;
        }
    }

    /** The view that scrolls the cards. */
    public View getScrollingView() {
        // The walk stops when a parent is not a View, that is at the view root, and then the
        // content scrolls itself.
        for (ViewParent parent = content.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof CoScrollContainer) {
                return (View) parent;
            }
        }
        return content;
    }

    @Override
    public int getScrollY() {
        return getScrollingView().getScrollY();
    }

    /** How far the cards can be scrolled: their height beyond the viewport. */
    public int getMaxScrollY() {
        View scroller = getScrollingView();
        // Scrolling itself, the content's own height is its viewport, so the lowest visible child
        // bottom plus padding is the extent; inside a container it is the content's top there plus
        // its height, e.g. top 200, height 1000 and viewport 800 give 400.
        int contentHeight = scroller == content ? getChildrenBottom()
                : getDescendantTop(content) + content.getHeight();
        return Math.max(0, contentHeight - getViewportHeight());
    }

    private int getChildrenBottom() {
        int bottom = content.getHeight();
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    bottom = Math.max(bottom, child.getBottom() + content.getPaddingBottom());
                }
            }
        }
        return bottom;
    }

    @Override
    public int getViewportHeight() {
        return getScrollingView().getHeight();
    }

    @Override
    public int getViewportWidth() {
        return getScrollingView().getWidth();
    }

    @Override
    public int getDescendantTop(View descendant) {
        View scroller = getScrollingView();
        int top = 0;
        View view = descendant;
        // Sums each view's top up the parent chain until the scroller is reached; a view not under
        // the scroller sums up to the root.
        while (view != null && view != scroller) {
            top += view.getTop();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return top;
    }

    /** Scrolls so that the view's top lands at the given y of the viewport, capped to the range. */
    public void scrollToView(View view, int top, boolean animate) {
        // Example: the view's top at 900, wanted at 100 of the viewport, with a maximum of 600
        // gives 800, capped to 600.
        int target = Math.max(0, Math.min(getMaxScrollY(), getDescendantTop(view) - top));
        View scroller = getScrollingView();
        if (animate) {
            // Animates the scroller's scrollY property from its current value to the target.
            ObjectAnimator.ofInt(scroller, "scrollY", target).start();
        } else {
            scroller.setScrollY(target);
        }
    }

    /** Scrolls smoothly to the offset y, capped to the range. */
    public void smoothScrollTo(int y) {
        ObjectAnimator.ofInt(getScrollingView(), "scrollY", Math.max(0, Math.min(getMaxScrollY(), y))).start();
    }

    @Override
    public void addScrollListener(ScrollListener listener) {
        // The contains check keeps a listener from being told twice of one scroll.
        observe();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeScrollListener(ScrollListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addCallback(ScrollCallback callback) {
        observe();
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(ScrollCallback callback) {
        callbacks.remove(callback);
    }
}
