package com.google.android.apps.gsa.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.googlequicksearchbox.R;

/**
 * The frame of the Now cards. Its state says how its child is padded: 0 (the start) leaves the
 * child unpadded while there is nothing to show; 1 and 2 (cards being shown) pad the child by
 * the card padding at the top and bottom.
 */
public class ChildPaddingLayout extends FrameLayout {
    public int state;

    public ChildPaddingLayout(Context context) {
        super(context);
    }

    public ChildPaddingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        int padding = state == 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.card_padding);
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
    }
}
