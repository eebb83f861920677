package com.google.android.apps.gsa.shared.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Runs UI tasks against the host screen on the UI thread, and tells whether the container of the
 * cards is on screen. A screen's content presenter is one: its container is the content view, and
 * its host the screen presenter it is attached to.
 */
public abstract class UiController implements UiCallbacks {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The screen that the tasks run against; null while there is none, and a task then is skipped. */
    protected abstract UiHost getUiHost();

    public abstract View getContainer();

    /** Runs the task on the UI thread, after the work already queued there, if a host is there. */
    public void post(final UiTask task) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                UiHost host = getUiHost();
                if (host != null) {
                    task.scrollToTop(host);
                }
            }
        });
    }

    /** True while the container is attached and visible with all its parents. */
    public boolean isShowing() {
        View container = getContainer();
        return container != null && container.isShown();
    }
}
