package com.google.android.apps.gsa.shared.ui.accessibility;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * An accessibility delegate for a container on releases without
 * IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS: while a view is hidden (for example the page
 * under a fragment on the back stack), the container drops the accessibility events of that view
 * and of what lies in it.
 */
public class AccessibilityHelper extends View.AccessibilityDelegate {
    private final View host;
    private View hiddenView;

    public AccessibilityHelper(View host) {
        this.host = host;
    }

    public void setHiddenView(View view) {
        this.hiddenView = view;
    }

    public void clearHiddenView() {
        this.hiddenView = null;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        if (this.hiddenView != null && isWithin(child, this.hiddenView)) {
            return false;
        }
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }

    private boolean isWithin(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
            if (v == this.host) {
                return false;
            }
        }
        return false;
    }
}
