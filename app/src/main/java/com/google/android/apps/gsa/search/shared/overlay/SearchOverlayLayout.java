/*
 * Root overlay layout that offers key events to an optional key listener before the input method,
 * lets an optional touch listener observe every touch before normal dispatch, and records event
 * 435 on its first draw.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.shared.logger.EventLogger;

/**
 * Root layout for the overlay that reports touch and key events to its listeners.
 */
public class SearchOverlayLayout extends FrameLayout {
  
  View.OnKeyListener keyListener;
  View.OnTouchListener touchListener;
  public boolean firstDrawPending = true;

  public SearchOverlayLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    // A true result from the key listener keeps the event from the default pre-IME handling.
    return (keyListener != null && keyListener.onKey(this, event.getKeyCode(), event))
        || super.dispatchKeyEventPreIme(event);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Logs the first draw only once.
    if (firstDrawPending) {
      EventLogger.recordEvent(435);
      firstDrawPending = false;
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (touchListener != null) {
      // The listener's result is ignored, so it can watch touches but never stop them reaching
      // children.
      touchListener.onTouch(this, event);
    }
    return super.dispatchTouchEvent(event);
  }
}
