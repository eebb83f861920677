package com.google.android.apps.gsa.search.shared.overlay;

/**
 * Callback interface to check overlay state.
 */
public interface OverlayStateCheck {

  /**
   * Checks whether the overlay is interactive.
   */
  boolean isInteractive();
}
