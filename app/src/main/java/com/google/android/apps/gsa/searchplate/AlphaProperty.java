/*
 * Animation property that reads and writes an AlphaSpan's mAlpha as an Integer, so an
 * ObjectAnimator can animate a span's alpha.
 */
package com.google.android.apps.gsa.searchplate;

import android.util.Property;

final class AlphaProperty extends Property {
  AlphaProperty(Class type, String name) {
    super(type, name);
  }

  public final Object get(Object object) {
    return Integer.valueOf(((AlphaSpan) object).mAlpha);
  }

  public final void set(Object object, Object value) {
    ((AlphaSpan) object).mAlpha = ((Integer) value).intValue();
  }
}
