/*
 * Error listener that TtsWorker passes only to the mode 3 load callback. When run, it does the
 * same as SynthesisDoneRunnable: it queues a QueryCancelRunnable on the UI task runner for its
 * query.
 */
package com.google.android.apps.gsa.extradex.tts;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class SynthesisErrorRunnable extends NamedRunnable {
  final TtsWorker worker;
  final Query query;

  SynthesisErrorRunnable(TtsWorker worker, String name, int prio, int type, Query query) {
    super(name, prio, type);

    this.worker = worker;
    this.query = query;
  }

  @Override
  public void run() {
    TtsWorker worker = this.worker;
    Query query = this.query;
    worker.uiTaskRunner.runUiTask(new QueryCancelRunnable(worker, query));
  }
}
