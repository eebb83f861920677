/*
 * An ImageButton whose current drawable can be tinted with a color through a multiply color
 * filter, with the last color kept in a field.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton that can be tinted after being given a base drawable.
 */
public class TintableImageButton extends ImageButton {

  int color;

  public TintableImageButton(Context context) {
    super(context);
  }

  public TintableImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TintableImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public final void setColor(int color) {
    this.color = color;
    // MULTIPLY scales each pixel by the color, so white areas take the color and transparent ones
    // stay clear; the drawable must be set before this is called.
    super.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
  }
}
