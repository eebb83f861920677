package com.google.android.apps.gsa.legacyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;

/**
 * The root of the legacy search screen: the account drawer around the main container. Touches
 * reach the drawer's edge only once the content is ready.
 */
public class VelvetTopLevelContainer extends AccountNavigationDrawerLayout {
    /** Set once the activity's first content has been drawn. */
    public boolean contentReady;

    public VelvetTopLevelContainer(Context context) {
        super(context);
    }

    public VelvetTopLevelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelvetTopLevelContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        return contentReady && super.onInterceptTouchEvent(event);
    }

    /** The screen's main layout inside the drawer: the main container. */
    public View layoutView;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.layoutView = findViewById(com.google.android.googlequicksearchbox.R.id.velvet_main);
    }
}
