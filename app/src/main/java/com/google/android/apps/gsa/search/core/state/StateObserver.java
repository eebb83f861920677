package com.google.android.apps.gsa.search.core.state;

/**
 * Receives bus events whose flags include any bit of getRequiredFlags.
 */
public interface StateObserver {
   long getRequiredFlags();

   void onStateChanged(StateEvent event);
}
