package com.google.android.apps.gsa.shared.searchbox.components;

/** A searchbox part that runs between start and stop, and holds resources until it is disposed. */
public interface DisposableComponent {
    void start();

    void stop();

    void dispose();
}
