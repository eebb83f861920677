package com.google.android.apps.gsa.shared.util;

import android.view.accessibility.AccessibilityManager;

/** Whether the user runs an accessibility service, as read from the AccessibilityManager. */
public class AccessibilityState {
    public final AccessibilityManager mAccessibilityManager;

    public AccessibilityState(AccessibilityManager accessibilityManager) {
        this.mAccessibilityManager = accessibilityManager;
    }

    public boolean isAccessibilityEnabled() {
        return mAccessibilityManager != null && mAccessibilityManager.isEnabled();
    }
}
