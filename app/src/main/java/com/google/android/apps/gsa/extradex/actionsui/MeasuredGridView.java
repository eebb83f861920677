/*
 * GridView that, when its height is wrap_content, measures against an AT_MOST height spec of the
 * largest encodable size, so the measured height covers all its rows.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MeasuredGridView extends GridView {
    public MeasuredGridView(Context context) {
        super(context);
    }

    public MeasuredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a wrap_content height, measure against a very large AT_MOST bound so all rows fit.
        if (getLayoutParams().height == -2) {
            // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(16777215, Integer.MIN_VALUE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
