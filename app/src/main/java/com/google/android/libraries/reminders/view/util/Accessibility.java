package com.google.android.libraries.reminders.view.util;

import android.view.View;

/**
 * Spoken feedback for changes that happen without focus moving.
 */
public final class Accessibility {

    private Accessibility() {
    }

    /** Has an active accessibility service speak the text. */
    public static void announce(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }
}
