/*
 * Assist-only cards view. Construction fails with IllegalStateException unless assist is
 * supported, and the relative-parent setting is fixed to false. Visibility and card display both
 * report one flag, task avoidance does nothing, card removal is declined and cards are always
 * revealed.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;
import com.google.common.base.Preconditions;

public class AssistCardView extends NowClientCardsView {

  /**
   * Starts false, so the view reports hidden until package code sets it.
   */
  boolean mIsVisible = false;

  public AssistCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Preconditions.checkState(AndroidVersion.ASSIST_SUPPORTED);
    super.setRelativeParent(false);
  }

  @Override
  public final void setRelativeParent(boolean relativeParent) {
    // Only the constructor's call through super takes effect.
  }

  @Override
  public final boolean isVisible() {
    return mIsVisible;
  }

  @Override
  public final boolean isShowingCards() {
    return mIsVisible;
  }

  @Override
  public final void startTaskAvoidance() {}

  @Override
  public final void stopTaskAvoidance() {}

  @Override
  public final boolean handlesCardRemoval() {
    return false;
  }

  @Override
  public final boolean shouldRevealCards() {
    return true;
  }

}
