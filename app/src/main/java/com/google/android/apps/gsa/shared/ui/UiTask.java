package com.google.android.apps.gsa.shared.ui;

/** A named piece of work that a UiController runs on the UI thread against its host. */
public abstract class UiTask {
    public final String name;

    public UiTask(String name) {
        this.name = name;
    }

    /** Runs on the UI thread with the host of the controller that the task was posted to. */
    public abstract void scrollToTop(UiHost host);

    @Override
    public String toString() {
        return this.name;
    }
}
