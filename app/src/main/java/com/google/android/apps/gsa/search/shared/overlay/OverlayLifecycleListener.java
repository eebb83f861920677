/*
 * Callbacks through which the overlay receives its focused, hidden and pinned state, plus
 * post-create, start, resume, save-state and window-focus events.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import android.os.Bundle;

/**
 * Receives lifecycle and UI state callbacks for the overlay.
 */
public interface OverlayLifecycleListener {
  void setOverlayFocused(boolean overlayFocused);
  void setOverlayHidden(boolean overlayHidden);
  void setOverlayPinned(boolean overlayPinned);
  void onPostCreate(Bundle savedInstanceState);
  void onResume();
  void onSaveInstanceState(Bundle outState);
  void onStart();
  void onWindowFocusChanged(boolean hasFocus);
}
