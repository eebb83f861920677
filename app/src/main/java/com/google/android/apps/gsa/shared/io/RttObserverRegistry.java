/*
 * Registers RttObserver instances that receive round-trip time samples.
 */
package com.google.android.apps.gsa.shared.io;

public interface RttObserverRegistry {

  void addRttObserver(RttObserver observer);
}
