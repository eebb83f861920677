/*
 * Cross-fades between logo views by fading a covering view in, swapping the visible child at the
 * halfway point and fading the cover out, while tinting colorTarget from the old colour to the new
 * one. showView either retints in place, swaps at once, or starts the 660 ms fade. Requests made
 * during a fade keep only the latest, which runs when the current fade ends.
 */
package com.google.android.apps.gsa.shared.ui.header;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.shared.util.layout.Interpolators;

class LogoSwitcher implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
   private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
   private final ValueAnimator fadeAnimator;
   private final View fadingView;
   private View currentView;
   private View nextView;
   private View pendingView;
   private final ImageView colorTarget;
   private int currentColor;
   private int nextColor;
   private int pendingColor;
   /**
    * True from the start of a fade until a fade ends with nothing queued; while it is true,
    * showView only queues requests.
    */
   private boolean animating;

   public LogoSwitcher(View fadingView, ImageView colorTarget) {
      this.fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      this.fadeAnimator.setDuration(660L);
      this.fadeAnimator.setInterpolator(Interpolators.FADE_INTERPOLATOR);
      this.fadeAnimator.addUpdateListener(this);
      this.fadeAnimator.addListener(this);
      this.fadingView = fadingView;
      this.colorTarget = colorTarget;
   }

   public final void showView(View view, int color, boolean immediate, long delay) {
      if(this.animating) {
         // Queue the request to run after the current transition.
         if(this.nextView != view) {
            this.pendingView = view;
            this.pendingColor = color;
         } else {
            // Asking again for the view already being faded to drops any queued request.
            this.pendingView = null;
         }
      } else if(this.fadingView.getVisibility() == 8 && view == this.currentView) {
         this.colorTarget.setColorFilter(color);
         this.currentColor = color;
      } else if(!immediate && this.currentView != null) {
         this.nextView = view;
         this.nextColor = color;
         this.fadeAnimator.setStartDelay(delay);
         this.fadeAnimator.start();
         this.animating = true;
      } else {
         if(this.currentView != null) {
            this.currentView.setVisibility(8);
         }

         this.currentView = view;
         view.setVisibility(0);
         this.fadingView.setVisibility(8);
         this.currentColor = color;
      }

   }

   public void onAnimationUpdate(ValueAnimator animator) {
      float fraction = ((Float)animator.getAnimatedValue()).floatValue();
      if(animator == this.fadeAnimator) {
         // Fade the cover in, swap the views at the midpoint, then fade it out again.
         if(fraction < 0.5F) {
            // For example, fraction 0.25 gives cover alpha 0.5 on the way in, and 0.75 gives 0.5
            // on the way out.
            this.fadingView.setAlpha(fraction / 0.5F);
         } else {
            this.currentView.setVisibility(8);
            this.nextView.setVisibility(0);
            this.fadingView.setAlpha((1.0F - fraction) / 0.5F);
         }

         this.colorTarget.setColorFilter(((Integer)this.colorEvaluator.evaluate(fraction, Integer.valueOf(this.currentColor), Integer.valueOf(this.nextColor))).intValue());
      }

   }

   public void onAnimationCancel(Animator animator) {}

   /**
    * Commits the swap and, if a request was queued during the fade, starts another fade to it; the
    * start delay from the earlier call stays set on the animator.
    */
   public void onAnimationEnd(Animator animator) {
      if(animator == this.fadeAnimator) {
         this.fadingView.setVisibility(8);
         this.currentView = this.nextView;
         this.currentColor = this.nextColor;
         this.colorTarget.setColorFilter(this.currentColor);
         if(this.pendingView != null) {
            this.nextView = this.pendingView;
            this.nextColor = this.pendingColor;
            this.pendingView = null;
            this.fadeAnimator.start();
         } else {
            this.animating = false;
         }
      }

   }

   public void onAnimationRepeat(Animator animator) {}

   /**
    * Shows the cover fully transparent so the fade begins from the current view.
    */
   public void onAnimationStart(Animator animator) {
      if(animator == this.fadeAnimator) {
         this.fadingView.setVisibility(0);
         this.fadingView.setAlpha(0.0F);
      }

   }
}
