/*
 * Lets a view group silence the accessibility events its children send up, through one switch.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/** Suppresses accessibility events requested by children while disabled. */
public class FilteringAccessibilityDelegate extends View.AccessibilityDelegate {
    boolean enabled = true;

    FilteringAccessibilityDelegate() {
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // While disabled, super is not consulted and the false result stops the child's event from
        // going further up; while enabled, the platform default decides.
        return this.enabled && super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
