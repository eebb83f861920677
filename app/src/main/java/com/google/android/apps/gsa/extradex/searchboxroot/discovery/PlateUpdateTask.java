/*
 * UI-thread task that pushes PlateUpdater's latest primary and secondary suggestions into search
 * plate hints 3 and 2, both with the shared timestamp. Clearing the pending flag inside the lock
 * lets any later setSuggestions schedule another run.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class PlateUpdateTask extends NamedUiRunnable {
  final PlateUpdater owner;

  PlateUpdateTask(PlateUpdater update, String name) {
    super(name);
    owner = update;
  }

  @Override
  public void run() {
    synchronized (owner) {
      owner.plateUpdatePending = false;
      this.owner.state.setHint(
          3, this.owner.primarySuggestion, owner.timestamp);
      this.owner.state.setHint(
          2, this.owner.secondarySuggestion, owner.timestamp);
    }
  }

}
