package com.google.android.apps.gsa.search.gel;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayLayout;

/**
 * The root of the launcher's search overlay. Its proximity to the Now screen (0 away, 1 at it)
 * fades the overlay's background, so the screen behind shows through as the user swipes.
 */
public class GelSearchOverlayLayout extends SearchOverlayLayout {
    /** The last proximity that setProximity handed over, from 0 to 1. */
    float proximity;

    public GelSearchOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the stored proximity to the background's opacity. */
    void applyProximity() {
        float clamped = Math.max(0f, Math.min(1f, proximity));
        if (getBackground() != null) {
            getBackground().setAlpha((int) (255 * clamped));
        }
    }
}
