package com.google.android.apps.gsa.now.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder that takes no room until inflate() puts layoutResource in its place, with the
 * stub's layout params. Unlike a ViewStub it can be put back: recycle() removes the inflated view
 * and returns the stub to the same place, so a rebound module can inflate another layout.
 */
public class RecyclerViewStub extends View {
    /** The layout that inflate() puts in the stub's place. */
    public int layoutResource;
    private View inflatedView;

    public RecyclerViewStub(Context context) {
        this(context, null);
    }

    public RecyclerViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Replaces the stub in its parent by the inflated layout, and returns that layout. */
    public View inflate() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            throw new IllegalStateException("RecyclerViewStub must have a parent to inflate");
        }
        if (layoutResource == 0) {
            throw new IllegalArgumentException("RecyclerViewStub must have a layout resource");
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
        inflatedView = view;
        return view;
    }

    /** Takes the inflated layout out again and puts the stub back where it stood. */
    public void recycle() {
        View view = inflatedView;
        inflatedView = null;
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        parent.removeViewInLayout(view);
        parent.addView(this, index, view.getLayoutParams());
    }
}
