/*
 * Animation listener that removes a whole card view from the suggestion grid once the set
 * animating all of that card's grid-item views has ended.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;

class NowCardsViewWrapper$3$2 extends AnimatorListenerAdapter {
  final SuggestionGridLayout layout;
  final View view;
  final NowCardsViewWrapper$3 outer;

  NowCardsViewWrapper$3$2(NowCardsViewWrapper$3 task, SuggestionGridLayout suggestionGridLayout, View animatedView) {
    super();
    outer = task;
    layout = suggestionGridLayout;
    view = animatedView;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // This runs after every animation in the set has finished, so no part of the card vanishes
    // mid-animation.
    layout.removeView(view);
  }
}
