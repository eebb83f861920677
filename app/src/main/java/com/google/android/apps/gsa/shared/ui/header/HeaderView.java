/*
 * Contract for a header that shows a logo or doodle by numeric state, animates logo visibility and
 * expansion, reports its height, can fix it, and exposes its view.
 */
package com.google.android.apps.gsa.shared.ui.header;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public abstract interface HeaderView {
   public abstract void setState(int state, boolean immediate);

   public abstract void setDoodle(BitmapDrawable doodle, int color, int fallbackColor);

   public abstract void setLogoVisible(boolean visible, long delay);

   public abstract int getHeaderHeight();

   public abstract void setFixedHeight(boolean fixed);

   public abstract int getState();

   public abstract void setLogoExpanded(boolean expanded, boolean immediate);

   public abstract View getView();
}
