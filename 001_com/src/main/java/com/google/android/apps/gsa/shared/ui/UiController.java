package com.google.android.apps.gsa.shared.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Runs UI tasks against the host screen on the UI thread, and tells whether the container of the
 * cards is on screen.
 */
public class UiController implements UiCallbacks {
    private final UiHost host;
    private final View container;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UiController(UiHost host, View container) {
        this.host = host;
        this.container = container;
    }

    /** Runs the task on the UI thread, after the work already queued there. */
    public void post(final UiTask task) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                task.scrollToTop(UiController.this.host);
            }
        });
    }

    /** True while the container is attached and visible with all its parents. */
    public boolean isShowing() {
        return this.container.isShown();
    }

    public View getContainer() {
        return this.container;
    }
}
