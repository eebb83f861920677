package com.google.android.apps.gsa.shared.ui;

/**
 * The app graph's notification helper, built over the UI layout binding.
 */
public class NotificationHelper {
    private final Object uiLayout;

    public NotificationHelper(Object uiLayout) {
        this.uiLayout = uiLayout;
    }
}
