/*
 * Animation listener that detaches the animated child card view from the parent captured before
 * its dismiss animation started, once that animation ends.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class NowCardsViewWrapper$3$1 extends AnimatorListenerAdapter {
  final ViewParent parent;
  final View view;
  final NowCardsViewWrapper$3 outer;

  NowCardsViewWrapper$3$1(NowCardsViewWrapper$3 task, ViewParent viewParent, View animatedView) {
    super();
    outer = task;
    parent = viewParent;
    view = animatedView;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Only a ViewGroup parent can remove a child, so with any other parent the view stays
    // attached.
    if (parent instanceof ViewGroup)
    {
      ((ViewGroup)parent).removeView(view);
    }
  }
}
