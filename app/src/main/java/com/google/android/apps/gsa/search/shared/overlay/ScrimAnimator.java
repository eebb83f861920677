package com.google.android.apps.gsa.search.shared.overlay;

import android.animation.ValueAnimator;
import android.view.View;
import com.google.android.apps.gsa.searchplate.ScrimDrawable;

/**
 * Fades the overlay's scrim in while the plate is open and out when it closes. The animated value
 * is the scrim's alpha (0-255); the update listener applies it.
 */
public class ScrimAnimator {
    final SearchOverlayImpl overlay;
    public final View scrimView;
    public final ScrimDrawable scrimDrawable;
    public final ValueAnimator alphaAnimator = new ValueAnimator();
    final int shownAlpha;
    final int maxAlpha;
    final boolean animated;

    public ScrimAnimator(SearchOverlayImpl overlay, View scrimView, ScrimDrawable scrimDrawable,
            ValueAnimator.AnimatorUpdateListener updateListener, int shownAlpha, int maxAlpha, boolean animated) {
        this.overlay = overlay;
        this.scrimView = scrimView;
        this.scrimDrawable = scrimDrawable;
        this.shownAlpha = Math.min(shownAlpha, maxAlpha);
        this.maxAlpha = maxAlpha;
        this.animated = animated;
        alphaAnimator.setIntValues(0, 0);
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(updateListener);
        scrimDrawable.setScrimAlpha(0);
    }

    /** Fades to the shown alpha, or to none; at once where not animated. */
    public final void show(boolean shown, boolean animate) {
        // Once showScrim pinned the scrim opaque, it stays so.
        if (overlay.plainQuery) {
            return;
        }
        int target = shown ? shownAlpha : 0;
        alphaAnimator.cancel();
        if (animate && animated) {
            alphaAnimator.setIntValues(scrimDrawable.getScrimAlpha(), target);
            alphaAnimator.start();
        } else {
            scrimDrawable.setScrimAlpha(target);
        }
    }
}
