package com.google.android.apps.gsa.searchplate;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Scales the alpha of the text it covers by mAlpha (0 to 255). AlphaProperty animates mAlpha, and
 * StreamingTextView redraws the text on each step.
 */
final class AlphaSpan extends CharacterStyle implements UpdateAppearance {
  int mAlpha;

  AlphaSpan(int alpha) {
    this.mAlpha = alpha;
  }

  @Override
  public final void updateDrawState(TextPaint paint) {
    int color = paint.getColor();
    paint.setColor(Color.argb(Color.alpha(color) * this.mAlpha / 255, Color.red(color), Color.green(color), Color.blue(color)));
  }
}
