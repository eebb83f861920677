package com.google.android.apps.gsa.shared.ui;

/** A scrolling view that tells its callbacks when it scrolls. */
public interface ScrollObservable {
    void addCallback(ScrollCallback callback);

    void removeCallback(ScrollCallback callback);
}
