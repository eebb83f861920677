/*
 * Plain view that fills a rectangle with the go-to-Google-Now background color. Only the area in
 * the package-visible bounds is painted, and bounds starts empty, so nothing shows until its edges
 * are set.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.googlequicksearchbox.R;

public class AssistLayerBackground extends View {

  final Rect bounds = new Rect();
  private final Paint paint = new Paint();

  public AssistLayerBackground(Context context, AttributeSet attrs) {
    super(context, attrs);

    int bgColor = context.getResources().getColor(R.color.go_to_google_now_background);
    paint.setColor(bgColor);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Clears the will-not-draw flag so that onDraw is called.
    setWillNotDraw(false);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
  }
}
