package com.google.android.apps.gsa.search.shared.overlay;

/**
 * Listens for a dismissal of the overlay.
 */
public interface OverlayDismissListener {

  /**
   * Called when the overlay is dismissed; no details of how are passed.
   */
  void onDismiss();
}
