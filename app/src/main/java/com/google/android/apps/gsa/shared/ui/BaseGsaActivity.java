package com.google.android.apps.gsa.shared.ui;

/**
 * Base of the search activities: once the first frame is about to be drawn the content view is
 * laid out, and {@link #onContentReady()} tells the subclass so.
 */
public abstract class BaseGsaActivity extends BaseActivity {
    protected BaseGsaActivity(String tag, int activityId) {
        super(tag, activityId);
    }

    @Override
    protected void onFirstDraw() {
        super.onFirstDraw();
        onContentReady();
    }

    /** Runs once, when the content view has been laid out for its first frame. */
    protected void onContentReady() {
    }
}
