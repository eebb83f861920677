/*
 * Frame layout that reports each touch-down to an optional listener as touches pass through
 * interception. It then returns the normal interception result, so children still receive events
 * as before.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AssistLayerContainer extends FrameLayout {
  AssistLayerContainerListener listener;

  public AssistLayerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // With no listener set, touches are handled exactly as in a plain FrameLayout.
    if (listener != null) {
      switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          listener.onTouchDown();
          break;
        default:
      }
    }
    return super.onInterceptTouchEvent(ev);
  }

  /**
   * Listener notified of touch events intercepted by the assist layer container.
   */
  public interface AssistLayerContainerListener {

    /**
     * Touch down event.
     */
    void onTouchDown();
  }
}
