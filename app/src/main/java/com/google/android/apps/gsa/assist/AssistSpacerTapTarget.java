/*
 * Spacer view that keeps a minimum height of about a third of the display and reports every height
 * change to an optional listener. It expects LinearLayout params with weight 1, so spare space in
 * the parent goes to it.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Spacer view placed in a LinearLayout with a weight of 1; reports its height changes to a
 * listener.
 */
public class AssistSpacerTapTarget extends View {

  private Context mContext;

  private AssistUtils utils;
  public OnSizeChangedListener sizeChangedListener;

  public AssistSpacerTapTarget(Context context) {
    super(context);
    init(context);
  }

  public AssistSpacerTapTarget(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AssistSpacerTapTarget(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public AssistSpacerTapTarget(Context context, AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  /**
   * Shared by all four constructors; it sets the minimum height at once, before any layout.
   */
  private final void init(Context context) {
    this.mContext = context;
    utils = new AssistUtils(context);
    updateMinimumHeight();
  }

  private final void updateMinimumHeight() {
    // Example: a heightPixels of 1920 gives 1920 * 0.33 = 633.6, which is truncated to a 633 px
    // minimum.
    float height = mContext.getResources().getDisplayMetrics().heightPixels;

    // At least a third of the screen height.
    setMinimumHeight(
        (int) (height * 0.33f));
  }

  /**
   * A height of 0 leaves the size to the weight, while the minimum height still holds; the view
   * must already have layout params.
   */
  public final void collapse() {
    final ViewGroup.LayoutParams params = getLayoutParams();
    params.height = 0;
    setLayoutParams(params);
    updateMinimumHeight();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The cast needs a LinearLayout parent; any weight other than 1 only logs a message, and
    // measurement goes on.
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) getLayoutParams();

    if (params.weight != 1.0f) {
      Logger2.log("AssistSpacerTapTarget", "the weight should be equal to 1");
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only the new height is passed, including on the first layout.
    if (sizeChangedListener != null) {
      sizeChangedListener.onHeightChanged(h);
    }
  }

  /**
   * Notified when the height of the view changes.
   */
  public interface OnSizeChangedListener {
    void onHeightChanged(int height);
  }
}
