/*
 * Frame layout around the overlay search plate that draws a growing, fading circle as touch
 * feedback in mode 0. OverlayTouchListener writes the touch point and pressed flag and starts or
 * reverses the animator, and onDraw clips and draws the circle. In mode 0, a TouchDelegate built
 * in onLayout widens the clear-or-voice button's touch area, and setMode swaps that delegate in or
 * out.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.search.shared.ui.CompositeTouchListener;
import com.google.android.apps.gsa.searchplate.ClearOrVoiceButton;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.shared.util.layout.Interpolators;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.googlequicksearchbox.R;

/**
 * Container for the search plate UI in the overlay.
 */
public class OverlaySearchPlateContainer extends FrameLayout {
  private final String voiceDescription;

  ClearOrVoiceButton clearOrVoiceButton;
  private TouchDelegate touchDelegate;

  /**
   * Current plate mode, -1 until set; setMode acts only when the mode changes.
   */
  int mMode = -1;

  float mTouchX;
  float mTouchY;
  boolean touchPressed;

  private int contentInset;

  private final Paint feedbackPaint;
  int feedbackRadius;
  int minFeedbackRadius;
  int maxFeedbackRadius;

  ValueAnimator feedbackAnimator;

  public OverlaySearchPlateContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    // FrameLayout skips onDraw by default; clearing this flag lets the feedback circle be drawn.
    setWillNotDraw(false);
    voiceDescription = getResources().getString(R.string.accessibility_voice_search_button);

    feedbackPaint = new Paint();
    feedbackPaint.setColor(getResources().getColor(R.color.touch_feedback_color));
    // 153 of 255 is also the alpha the animator reaches at value 1, so a finished animation
    // matches this start value.
    feedbackPaint.setAlpha(153);
    feedbackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    feedbackRadius = getResources().getDimensionPixelSize(R.dimen.touch_feedback_radius);
    // The inset resource may be negative, so its absolute value is used as the clip margin in
    // onDraw.
    contentInset = Math.abs(getResources().getDimensionPixelSize(R.dimen.search_bg_content_inset));

    feedbackAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    feedbackAnimator.setInterpolator(Interpolators.STANDARD);
    feedbackAnimator.setDuration(100L);
    minFeedbackRadius = getResources().getDimensionPixelSize(R.dimen.min_touch_feedback_radius);
    maxFeedbackRadius = getResources().getDimensionPixelSize(R.dimen.touch_feedback_radius);
    feedbackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        feedbackPaint.setAlpha((int) (value * 153.0f));
        // The radius eases from min to max as the value goes from 0 to 1. For example, with min 10
        // and max 30, value 0.5 gives (int)(0.5*20)+10 = 20 and alpha (int)(0.5*153) = 76.
        feedbackRadius = (int) (value * (maxFeedbackRadius - minFeedbackRadius))
            + minFeedbackRadius;
        invalidate();
      }
    });
  }
  
  @Override
  protected void onFinishInflate() {
    View searchButton = findViewById(R.id.launcher_search_button);

    clearOrVoiceButton = ((ClearOrVoiceButton) findViewById(R.id.clear_or_voice_button));
    clearOrVoiceButton.setContentDescription(voiceDescription);
    
    OverlayTouchListener touchListener = new OverlayTouchListener(this);

    final View searchBox = findViewById(R.id.search_box);
    
    // Forwards touches on the search button to the search box.
    View.OnTouchListener searchBoxPassthroughListener =
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent event) {
            // The raw event goes straight to the search box; returning false lets the button
            // handle it too.
            searchBox.onTouchEvent(event);
            return false;
          }
        };

    // The search button gets both the feedback listener and the passthrough; the clear-or-voice
    // button gets feedback only.
    searchButton.setOnTouchListener(
        new CompositeTouchListener(touchListener, searchBoxPassthroughListener));

    clearOrVoiceButton.setOnTouchListener(touchListener);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // The delegate is built only once, on the first layout in mode 0; later layouts keep it even
    // if the size changes.
    if ((mMode == 0) && (touchDelegate == null)) {
      Rect rect = new Rect(0, 0, clearOrVoiceButton.getWidth(), clearOrVoiceButton.getHeight());
      offsetDescendantRectToMyCoords(clearOrVoiceButton, rect);
      // The button's rect is stretched to the full container height and out to the container's far
      // edge: the left edge in right-to-left layout, the right edge otherwise.
      rect.top = 0;
      rect.bottom = bottom - top;
      if (LayoutUtils.isLayoutRtl(this)) {
        rect.left = 0;
      } else {
        rect.right = right - left;
      }
      touchDelegate = new TouchDelegate(rect, clearOrVoiceButton);
      updateTouchDelegate(mMode);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Always returns true, so this container consumes any touch that reaches it, including ones
    // its children leave unhandled.
    super.onTouchEvent(event);
    return true;
  }

  public final void setMode(int mode) {
    if (mMode != mode) {
      updateTouchDelegate(mode);
      // Mode 0 restores the voice description; any other mode clears the pressed flag so no
      // feedback circle stays drawn.
      if (mode == 0) {
        clearOrVoiceButton.setContentDescription(voiceDescription);
      } else {
        touchPressed = false;
      }
      mMode = mode;
    }
  }

  private final void updateTouchDelegate(int mode) {
    setTouchDelegate(mode == 0 ? touchDelegate : null);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Draws only in mode 0 when PlateModes also reports the voice button shown, and only while
    // pressed or while the animation runs; the clip keeps the circle inside the inset edges.
    if (PlateModes.showsVoiceButton(mMode) && (mMode == 0)) {
      if (touchPressed || (feedbackAnimator.isRunning())) {
        canvas.save();
        canvas.clipRect(contentInset, contentInset, getMeasuredWidth() - contentInset,
            getMeasuredHeight() - contentInset);
        canvas.drawCircle(mTouchX, mTouchY, feedbackRadius, feedbackPaint);
        canvas.restore();
      }
    }
  }
}
