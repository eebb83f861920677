package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.view.View;

/**
 * Moves a card sideways as a swipe does, fading it with the distance: fully shown in place, gone
 * at a card's width away. Translation 0 puts a swiped card back.
 */
public class SwipeTranslationAnimator {
    public void setTranslation(View view, float translation) {
        view.setTranslationX(translation);
        int width = view.getWidth();
        float fraction = width == 0 ? (translation == 0 ? 0f : 1f) : Math.min(1f, Math.abs(translation) / width);
        view.setAlpha(1f - fraction);
    }
}
