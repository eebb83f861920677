/*
 * Stops the oracle unless it is already in state 0. It leaves state 2 by stopping listening and
 * any other state by exiting state 1, then detaches connectivity handling.
 */
package com.google.android.apps.gsa.location;

class StopOracleRunnable implements Runnable {
  final LocationOracleCore oracle;

  StopOracleRunnable(LocationOracleCore core) {
    this.oracle = core;
  }

  @Override
  public void run() {
    if (!this.oracle.stateMachine.isInState(0)) {
      if (this.oracle.stateMachine.isInState(2)) {
        this.oracle.stopListening();
      }
      else {
        this.oracle.stateMachine.exitState(1);
      }
      this.oracle.stateMachine.setState(0);
      this.oracle.connectivity.removeListener(this.oracle.callback);
      // Holds mLock while it cancels the pending connectivity task.
      synchronized (this.oracle.mLock) {
        this.oracle.handler.removeCallbacks(this.oracle.connectivityTask);
      }
    }
  }
}
