package com.google.android.apps.gsa.shared.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container whose children scroll together. Each child carries CoScrollLayoutParams; a touch
 * listener set in dispatchTouchListener sees every touch first and consumes it by returning true.
 */
public class CoScrollContainer extends FrameLayout {
    public View.OnTouchListener dispatchTouchListener;

    public CoScrollContainer(Context context) {
        super(context);
    }

    public CoScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls the content smoothly to the given y. */
    public void animateScrollTo(int y) {
        ObjectAnimator.ofInt(this, "scrollY", y).start();
    }

    /** Params for a child that fills the container. */
    public CoScrollLayoutParams createChildLayoutParams() {
        return new CoScrollLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
