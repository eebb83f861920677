package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.ui.ScrollListenerAdapter;

class NowCardsViewWrapper$1 extends ScrollListenerAdapter {
  private int lastColumnCount;
  final NowCardsViewWrapper outer;

  NowCardsViewWrapper$1(NowCardsViewWrapper wrapper) {
    super();
    outer = wrapper;
  }

  /**
   * Notifies the grid only when the column count differs from the previous callback.
   * lastColumnCount starts at 0, so the first nonzero count triggers it.
   */
  @Override
  public final void onScrolled(int newColumnCount, int newTopPosition) {
    if (newColumnCount != lastColumnCount) {
      outer.gridLayout.onColumnCountChanged();
    }
    lastColumnCount = newColumnCount;
  }
}
