/*
 * Feedback touch listener for the plate buttons. Outside mode 0 it clears the container's pressed
 * flag. In mode 0 it starts or reverses the feedback animation and records where the circle goes.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the overlay.
 */
class OverlayTouchListener implements View.OnTouchListener {
  final OverlaySearchPlateContainer container;

  OverlayTouchListener(OverlaySearchPlateContainer container) {
    this.container = container;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    boolean shouldStart = true;
    if (container.mMode != 0) {
      container.touchPressed = false;
      // Visibility 0 is View.VISIBLE: a visible view gets false and still handles the touch, while
      // a hidden one has it consumed.
      if (view.getVisibility() == 0) {
        return false;
      }
      return true;
    } else {
      switch (event.getActionMasked()) {
        case 0:
        case 2:
          // A down (0) always counts as pressed; a move (2) counts only while the view stays
          // pressed, so dragging off the view reverses the animation.
          if (event.getActionMasked() != 0 && !view.isPressed()) {
            shouldStart = false;
          }
          if (shouldStart && !container.touchPressed) {
            container.feedbackAnimator.start();
          }
          if (!shouldStart && container.touchPressed) {
            container.feedbackAnimator.reverse();
          }
          container.touchPressed = shouldStart;
          Rect rect = new Rect();
          // On the clear-or-voice button the circle centres on the button's middle; on other views
          // it follows the finger.
          rect.left = view == container.clearOrVoiceButton ? view.getWidth() / 2 : (int) event.getX();
          rect.top = view == container.clearOrVoiceButton ? view.getHeight() / 2 : (int) event.getY();
          container.offsetDescendantRectToMyCoords(view, rect);
          container.mTouchX = rect.left;
          container.mTouchY = rect.top;
          break;
        case 3:
        case 1:
          container.touchPressed = false;
      }
      container.invalidate();
    }
    return false;
  }
}
