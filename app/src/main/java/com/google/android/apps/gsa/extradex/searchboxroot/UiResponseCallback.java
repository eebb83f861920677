/*
 * Takes searchbox responses and keyboard-hide requests from the caller's thread to the UI thread,
 * where the searchbox callback of the active request receives them; both methods return once the
 * task is queued.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.search.core.service.ActiveRequest;
import com.google.android.apps.gsa.searchbox.root.ResponseCallback;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

/**
 * Forwards callbacks to the current service via the UI task runner. currentService is read when
 * the task runs, so anything arriving with no active service is dropped.
 */
class UiResponseCallback implements ResponseCallback {

  final SearchboxWorkerImpl root;

  UiResponseCallback(SearchboxWorkerImpl root) {
    super();
    this.root = root;
  }

  @Override
  public final void processResponse(Response response) {
    // Whether a service exists is checked only inside the task. A response that arrives while no
    // request is active still reaches a service that becomes current before the task runs.
    root.taskRunner.runUiTask(
        new NamedUiRunnable("UiCallbackHandler.processResponse") {

          @Override
          public void run() {
            if (root.currentService != null) {
              ActiveRequest service = root.currentService;
              service.searchboxCallback.processResponse(response);
            }
          }
        });
  }

  @Override
  public final void unfocusQueryAndHideKeyboard() {
    // Deferred the same way as processResponse.
    root.taskRunner.runUiTask(
        new NamedUiRunnable("UiCallbackHandler.unfocusQueryAndHideKeyboard") {
          @Override
          public void run() {
            if (root.currentService != null) {
              root.currentService.searchboxCallback.unfocusQueryAndHideKeyboard();
            }
          }
        });
  }
}
