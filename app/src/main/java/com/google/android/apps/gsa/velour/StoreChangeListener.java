package com.google.android.apps.gsa.velour;

/**
 * A listener that gets notified when the jar store has changed.
 */
public interface StoreChangeListener {
  /**
   * Called on the thread that made the change, after its write lock is released.
   */
  void onStoreChanged();
}
