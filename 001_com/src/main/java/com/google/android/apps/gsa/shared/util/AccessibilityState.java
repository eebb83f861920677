package com.google.android.apps.gsa.shared.util;

import android.view.accessibility.AccessibilityManager;

/** The device's accessibility state, read from the system's AccessibilityManager. */
public class AccessibilityState {
    public final AccessibilityManager mAccessibilityManager;

    public AccessibilityState(AccessibilityManager accessibilityManager) {
        this.mAccessibilityManager = accessibilityManager;
    }

    /** Whether an accessibility service is on. */
    public boolean isAccessibilityEnabled() {
        return this.mAccessibilityManager.isEnabled();
    }
}
