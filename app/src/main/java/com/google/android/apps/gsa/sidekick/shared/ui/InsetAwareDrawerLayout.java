package com.google.android.apps.gsa.sidekick.shared.ui;

import android.content.Context;
import android.graphics.Rect;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import android.util.AttributeSet;

/**
 * An account navigation drawer layout that takes the window insets itself. A full-bleed layout draws under the system
 * bars and leaves the insets to its subclass (setInsets); any other one pads itself by them.
 */
public class InsetAwareDrawerLayout extends AccountNavigationDrawerLayout {
    public InsetAwareDrawerLayout(Context context) {
        super(context);
    }

    public InsetAwareDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetAwareDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInsets(Rect insets) {
        super.setInsets(insets);
        if (!isFullBleed()) {
            setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        setInsets(insets);
        return true;
    }

    /** Whether the content reaches under the system bars; by default it does not. */
    protected boolean isFullBleed() {
        return false;
    }
}
