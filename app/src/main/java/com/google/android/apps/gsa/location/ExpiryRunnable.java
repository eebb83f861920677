/*
 * Unless the oracle's state machine matches state 2, this sets the expiry and then loads fallback
 * locations, in that order.
 */
package com.google.android.apps.gsa.location;

public class ExpiryRunnable implements Runnable {
  final LocationOracleCore oracle;

  public ExpiryRunnable(LocationOracleCore oracle) {
    this.oracle = oracle;
  }

  @Override
  public void run() {
    if (!this.oracle.stateMachine.matchesState(2)) {
      this.oracle.setExpiry();
      this.oracle.loadFallbackLocations();
    }
  }
}
