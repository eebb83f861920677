package com.google.android.apps.gsa.searchplate;

import android.content.Context;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.view.View;

/**
 * One word of AnimatedWordsView: draws its own text layout, and is exactly as large as that
 * layout. onFirstLine records which layout padding the word was built with.
 */
final class HintWordView extends View {
  StaticLayout textLayout;
  boolean onFirstLine;

  HintWordView(Context context, StaticLayout textLayout, boolean onFirstLine) {
    super(context);
    this.textLayout = textLayout;
    this.onFirstLine = onFirstLine;
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(this.textLayout.getWidth(), this.textLayout.getHeight());
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    this.textLayout.draw(canvas);
  }
}
