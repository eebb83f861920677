package com.google.android.apps.gsa.sidekick.main.optin;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the opt-in screens: a frame that hands the system window insets it is given on to
 * its listener instead of padding itself.
 */
public class FitsSystemWindowsNotifierFrameLayout extends FrameLayout {
    public Component insetsListener;

    public FitsSystemWindowsNotifierFrameLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowsNotifierFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected boolean fitSystemWindows(Rect insets) {
        if (this.insetsListener != null) {
            return this.insetsListener.onInsetsChanged(insets);
        }
        return super.fitSystemWindows(insets);
    }
}
