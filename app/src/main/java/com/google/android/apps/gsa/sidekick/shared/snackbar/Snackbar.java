/*
 * LinearLayout for a snackbar holding a message TextView and an action TextView, which are looked
 * up once inflation finishes. onMeasure caps the width at a dimension-resource maximum by
 * measuring again with an exact spec. When the message then wraps past one line, it applies the
 * two-line padding to the message and the action and measures a further time so the new padding is
 * counted.
 */
package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.googlequicksearchbox.R;

public class Snackbar extends LinearLayout {
    /**
     * A value of 0 or less disables the width cap.
     */
    private final int maxWidth;
    TextView messageView;
    TextView actionButton;
    private final int twoLinePadding;

    public Snackbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_max_width);
        twoLinePadding = getResources().getDimensionPixelSize(R.dimen.snackbar_top_bottom_two_line_padding);
    }

    public Snackbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views are null until inflation finishes, and onMeasure dereferences them.
        messageView = (TextView) findViewById(R.id.message);
        actionButton = (TextView) findViewById(R.id.action_button);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with maxWidth 600 and a first pass of 720, the second pass measures at exactly
        // 600.
        if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // The line count is only known after measuring, so the padding change needs another pass.
        if (messageView.getLineCount() > 1) {
            LayoutUtils.setPadding(messageView, 0, twoLinePadding);
            LayoutUtils.setPadding(messageView, 1, twoLinePadding);
            LayoutUtils.setPadding(messageView, 3, 0);
            actionButton.setPadding(actionButton.getPaddingLeft(), twoLinePadding, actionButton.getPaddingRight(), twoLinePadding);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
