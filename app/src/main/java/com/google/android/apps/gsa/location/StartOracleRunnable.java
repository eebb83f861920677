/*
 * Wraps the oracle's startOracle call as a Runnable, so it runs on whatever thread executes it.
 */
package com.google.android.apps.gsa.location;

class StartOracleRunnable implements Runnable {
  final LocationOracleCore oracle;

  StartOracleRunnable(LocationOracleCore locationOracleCore) {
    this.oracle = locationOracleCore;
  }

  @Override
  public void run()  {
    this.oracle.startOracle();
  }
}
