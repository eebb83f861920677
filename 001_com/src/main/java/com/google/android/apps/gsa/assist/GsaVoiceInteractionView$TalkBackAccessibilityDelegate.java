package com.google.android.apps.gsa.assist;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Keeps TalkBack on the voice interaction UI: while it is shown, its children's accessibility
 * events go out as the UI's own, and the UI is announced as a live region.
 */
class GsaVoiceInteractionView$TalkBackAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, android.view.accessibility.AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        host.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Only events of a shown UI reach TalkBack.
        return host.isShown() && super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
