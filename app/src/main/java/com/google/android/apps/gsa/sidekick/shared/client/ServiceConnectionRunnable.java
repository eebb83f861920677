/*
 * UI runnable that starts a fetch on the manager with a null argument.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class ServiceConnectionRunnable extends NamedUiRunnable {
  final PredictiveCardRefreshManager manager;

  public ServiceConnectionRunnable(PredictiveCardRefreshManager manager) {
    super("ServiceConnectionListener");
    this.manager = manager;
  }

  @Override
  public void run() {
    this.manager.startFetch(null);
  }
}
