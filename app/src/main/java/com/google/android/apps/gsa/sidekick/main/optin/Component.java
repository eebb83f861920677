package com.google.android.apps.gsa.sidekick.main.optin;

import android.graphics.Rect;

/**
 * Told by a FitsSystemWindowsNotifierFrameLayout when the system window insets (status and
 * navigation bars) it was handed change, so that the opt-in screens can pad their content.
 */
public interface Component {
    /** The new insets, or null when there are none. Returns whether the insets were consumed. */
    boolean onInsetsChanged(Rect insets);
}
