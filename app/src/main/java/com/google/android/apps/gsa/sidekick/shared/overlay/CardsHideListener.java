package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends the hiding of the cards once they have slid off screen, so they go out of view. */
class CardsHideListener extends AnimatorListenerAdapter {
    final NowClientCardsView cardsView;

    CardsHideListener(NowClientCardsView cardsView) {
        this.cardsView = cardsView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cardsView.setHidingCards(false);
    }
}
