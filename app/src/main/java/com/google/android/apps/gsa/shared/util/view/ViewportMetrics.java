package com.google.android.apps.gsa.shared.util.view;

/** The size the suggestions are laid out in, in pixels; -1 where a measure is not known. */
public class ViewportMetrics {
  public final int minWidth;
  public final int width;
  public final int height;
  public final int top;
  public final int maxWidth;

  public ViewportMetrics(int minWidth, int width, int height, int top, int maxWidth) {
    this.minWidth = minWidth;
    this.width = width;
    this.height = height;
    this.top = top;
    this.maxWidth = maxWidth;
  }
}
