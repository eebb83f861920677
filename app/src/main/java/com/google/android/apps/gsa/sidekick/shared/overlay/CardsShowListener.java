package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Brings the cards into view as they start to slide back on screen. */
class CardsShowListener extends AnimatorListenerAdapter {
    final NowClientCardsView cardsView;

    CardsShowListener(NowClientCardsView cardsView) {
        this.cardsView = cardsView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cardsView.setHidingCards(false);
        cardsView.updateVisibility();
    }
}
