/*
 * UI task run when a card refresh times out. It logs a warning, then under the manager's lock
 * reads the last response id and releases all outstanding requests. Afterwards it updates the
 * cards view's timestamp with that id.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class RefreshTimeoutRunnable extends NamedUiRunnable {
  final PredictiveCardRefreshManager manager;

  RefreshTimeoutRunnable(PredictiveCardRefreshManager manager) {
    super("Refresh timeout");
    this.manager = manager;
  }

  @Override
  public void run() {
    Logger2.logWarning("PCardRefreshManager", "handleRefreshTimeout");
    long timestamp;
    synchronized (this.manager.lock) {
      timestamp = this.manager.lastResponseId;
      this.manager.releaseRequests();
    }
    // The id is copied inside the lock, and the view update runs after the lock is released.
    this.manager.cardsView.updateTimestamp(timestamp, this.manager.clock);
  }
}
