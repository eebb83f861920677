/*
 * Hosts one card view, shown scaled down and deaf to touch, with faded top and bottom edges. The
 * card is attached from outside by setting cardView and adding it as a child. Measurement then
 * sizes the card at a computed width, picks a scale from its natural height, and reports the
 * scaled size as this layout's own. The scale chosen there is also used for the scroll range,
 * which the fading edges depend on.
 */
package com.google.android.apps.gsa.sidekick.main.feedback;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.shared.ui.layout.WidthCalculator;
import com.google.android.googlequicksearchbox.R;

public class SingleCardFrameLayout extends FrameLayout {
  View cardView;
  private float cardScale = 1;

  private final Rect mTmpRect = new Rect();

  public SingleCardFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setVerticalFadingEdgeEnabled(true);
    setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.survey_gradient_height));
    // Needed so that draw runs and the vertical fading edges get painted.
    setWillNotDraw(false);
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Swallows every touch, so neither this layout nor the card inside it reacts.
    return false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    // The layout picks its own size, so a parent must not impose an exact width or height; either
    // one throws here.
    Preconditions.checkState(widthMode != MeasureSpec.EXACTLY);
    Preconditions.checkState(heightMode != MeasureSpec.EXACTLY);

    if (cardView == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      Drawable background = cardView.getBackground();
      background.getPadding(mTmpRect);
      int measuredWidth =
          WidthCalculator.calculateWidth(getContext(), 2) +
              mTmpRect.left + mTmpRect.right;
      int widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
      cardView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      int maxHeight = heightMode == MeasureSpec.AT_MOST
          ? MeasureSpec.getSize(heightMeasureSpec)
          : Integer.MAX_VALUE;
      // Shrink the card further when it would not fit at the default scale.
      cardScale = cardView.getMeasuredHeight() * 0.9f > maxHeight ?  0.8f: 0.9f;
      cardView.setScaleX(cardScale);
      cardView.setScaleY(cardScale);

      // Continuing the example, the height is min(800, 850) = 800, while a cap of 700 would clip
      // it to 700.
      setMeasuredDimension((int) (cardView.getMeasuredWidth() * cardScale),
          Math.min((int) (cardView.getMeasuredHeight() * cardScale), maxHeight));
    }
  }

  @Override
  protected int computeVerticalScrollRange() {
    // Reports the scaled card height, so the fading edges follow the visible size rather than the
    // unscaled child.
    return cardView == null ? getHeight() : (int) (cardView.getHeight() * cardScale);
  }
}
