/*
 * Tells the worker's TTS state that one query was cancelled. Both the synthesis done and synthesis
 * error runnables queue it on the UI task runner.
 */
package com.google.android.apps.gsa.extradex.tts;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

class QueryCancelRunnable implements UiRunnable {
  final TtsWorker worker;
  final Query query;

  QueryCancelRunnable(TtsWorker worker, Query query) {
    this.worker = worker;
    this.query = query;
  }

  @Override
  public void run() {
    worker.ttsController.onQueryCancelled(query);
  }
}
