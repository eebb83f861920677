package com.google.android.apps.gsa.shared.ui;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Hears a sliding panel (such as the cards panel) show, hide and scroll. Listeners that only care
 * about the panel showing implement just onPanelShown.
 */
public interface PanelListener {
  void onPanelShown();

  default void onPanelHidden() {}

  /** The panel scrolled; the future completes when the scroll has settled. */
  default void onPanelScroll(ListenableFuture scrollDone) {}
}
