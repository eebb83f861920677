package com.google.android.apps.gsa.searchplate;

/**
 * Receiver for search plate state changes.
 */
public interface PlateStateListener {

  void onPlateShown();
  void onPlateHidden();
  /**
   * Receives the new state, its flag bits, and whether the change animates.
   */
  void onPlateStateChanged(int state, int flags, boolean animated);

}
