package com.google.android.apps.gsa.search.shared.overlay;

import android.animation.ValueAnimator;

/** Applies each step of the scrim's fade to the scrim drawable and redraws the scrim view. */
class SuggestionResponseCallback implements ValueAnimator.AnimatorUpdateListener {
    final SearchOverlayImpl overlay;

    SuggestionResponseCallback(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ScrimAnimator scrim = overlay.scrimAnimator;
        if (scrim == null) {
            return;
        }
        scrim.scrimDrawable.setScrimAlpha((Integer) animation.getAnimatedValue());
        if (scrim.scrimView != null) {
            scrim.scrimView.invalidate();
        }
    }
}
