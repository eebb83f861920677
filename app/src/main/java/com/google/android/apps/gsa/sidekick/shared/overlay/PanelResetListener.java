/*
 * When its animation ends, unlocks the panel's progress, applies the stored progress again, shows
 * the panel open and returns the logo view to full scale.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelResetListener extends AnimatorListenerAdapter {
   final NowOverlayPanel panel;

   PanelResetListener(NowOverlayPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      this.panel.progressLocked = false;
      this.panel.setProgress(this.panel.progress);
      this.panel.showOpen();
      this.panel.logoView.setScaleX(1.0F);
      this.panel.logoView.setScaleY(1.0F);
   }
}
