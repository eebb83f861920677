/*
 * Runs on the UI thread to copy PlateUpdater's cuecardsAvailable value into flag 2 of the search
 * plate state's flags. It clears the pending flag under the updater's lock, so the next change
 * schedules a fresh run.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class CuecardsUpdateTask extends NamedUiRunnable {
  final PlateUpdater owner;

  CuecardsUpdateTask(PlateUpdater update, String name) {
    super(name);
    owner = update;
  }

  @Override
  public void run() {
    synchronized (owner) {
      owner.cuecardsUpdatePending = false;
      SearchPlateState state = owner.state;
      boolean available = owner.cuecardsAvailable;
      state.stateFlags.setFlag(2L, available);
    }
  }

}
