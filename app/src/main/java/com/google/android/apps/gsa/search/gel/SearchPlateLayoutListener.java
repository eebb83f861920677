/*
 * On each layout change of the view it watches, measures the host's searchPlateContainer and maps
 * a rectangle of that size into overlayLayout2's coordinates.
 */
package com.google.android.apps.gsa.search.gel;

import android.graphics.Rect;
import android.view.View;

/**
 * Monitors the layout changes in the SearchPlateContainer.
 */
class SearchPlateLayoutListener implements View.OnLayoutChangeListener {
  final GelSearchOverlay host;

  SearchPlateLayoutListener(GelSearchOverlay host) {
    this.host = host;
  }

  @Override
  public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr,
      int oldb) {
    // Starts at the origin, in the container's own coordinates.
    Rect oldLocation = new Rect(0, 0, host.searchPlateContainer.getWidth(),
        host.searchPlateContainer.getHeight());
    host.overlayLayout2.offsetDescendantRectToMyCoords(host.searchPlateContainer, oldLocation);
  }
}
