package com.google.android.apps.gsa.shared.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The container whose children scroll together. Each child carries CoScrollLayoutParams; a touch
 * listener set in dispatchTouchListener sees every touch first and consumes it by returning true.
 */
public class CoScrollContainer extends FrameLayout implements ScreenView {
    public View.OnTouchListener dispatchTouchListener;
    /** Extra space kept above and below the content (the header and footer over it), in px. */
    public int extraTop;
    public int extraBottom;
    /** The header that scrolls with the content. */
    public final HeaderState headerState = new HeaderState();
    private boolean scrollEnabled = true;
    private final List<ScrollListener> scrollListeners = new ArrayList<>();

    /** What the container knows of the header above its content. */
    public static class HeaderState {
        public int headerHeight;
    }

    public CoScrollContainer(Context context) {
        super(context);
    }

    public CoScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls the content smoothly to the given y. */
    public void animateScrollTo(int y) {
        if (scrollEnabled) {
            ObjectAnimator.ofInt(this, "scrollY", y).start();
        }
    }

    /** Params for a child that fills the container. */
    public CoScrollLayoutParams createChildLayoutParams() {
        return new CoScrollLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** A container with scrolling off keeps its place; touches still reach its listeners. */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /** Lays the content out again with the current extra top and bottom space. */
    public void relayout(boolean keepScroll, int scrollY) {
        int oldScroll = getScrollY();
        setPadding(getPaddingLeft(), extraTop, getPaddingRight(), extraBottom);
        requestLayout();
        setScrollY(keepScroll ? oldScroll : scrollY);
    }

    @Override
    public void scrollToY(int y) {
        if (scrollEnabled) {
            setScrollY(Math.max(0, y));
        }
    }

    @Override
    public int getViewportHeight() {
        return getHeight() - extraTop - extraBottom;
    }

    @Override
    public int getViewportWidth() {
        return getWidth();
    }

    @Override
    public int getDescendantTop(View descendant) {
        int top = 0;
        View view = descendant;
        while (view != null && view != this) {
            top += view.getTop();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return top;
    }

    @Override
    public void addScrollListener(ScrollListener listener) {
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    @Override
    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollChanged(t, oldt);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onContainerLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.dispatchTouchListener != null && this.dispatchTouchListener.onTouch(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams params) {
        return params instanceof CoScrollLayoutParams;
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams params) {
        return new CoScrollLayoutParams(params);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CoScrollLayoutParams(super.generateLayoutParams(attrs));
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return createChildLayoutParams();
    }
}
