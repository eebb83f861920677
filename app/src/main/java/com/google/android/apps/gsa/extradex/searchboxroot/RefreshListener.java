/*
 * Handles refresh signals from the searchbox root. A refresh that is not on-device queues the
 * worker's removeHistoryTask. An on-device refresh queues a UI task that rebuilds a request from
 * the current query state and processes it again.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.searchbox.root.RefreshCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class RefreshListener implements RefreshCallback {

  final SearchboxWorkerImpl root;

  RefreshListener(SearchboxWorkerImpl root) {
    super();
    this.root = root;
  }

  @Override
  public final void onRefresh(boolean isOnDevice) {
    if (!isOnDevice) {
      root.taskRunner.runUiTask(root.removeHistoryTask);
      return;
    }

    root.taskRunner.runUiTask(
        new NamedUiRunnable("RefreshSuggestions") {
          @Override
          public void run() {
            // The request is built when the task runs, not when onRefresh is called, so it
            // reflects the query state at that moment.
            GsaRootRequest request =
                root.buildRequest(
                    root.queryState.query, root.queryState.committedQuery, root.sessionState.suggestMode, false);
            root.searchboxRoot.processRequest(request, root.uiCallback);
          }
        });
  }
}
