/*
 * Animator update listener that, on every frame, shows the same spannable builder again and
 * scrolls to its end, so span changes made by the animation are redrawn.
 */
package com.google.android.apps.gsa.searchplate;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;

class StreamingTextUpdater implements ValueAnimator.AnimatorUpdateListener {
  final SpannableStringBuilder builder;
  final StreamingTextView view;

  StreamingTextUpdater(StreamingTextView view, SpannableStringBuilder builder) {
    this.view = view;
    this.builder = builder;
  }

  public void onAnimationUpdate(ValueAnimator animation) {
    this.view.showTextAndScroll(this.builder);
  }
}
