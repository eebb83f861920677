/*
 * Completion listener that TtsWorker passes to the playback controller for each synthesis mode.
 * When run, it queues a QueryCancelRunnable on the worker's UI task runner, so TTS state learns
 * that this query ended.
 */
package com.google.android.apps.gsa.extradex.tts;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class SynthesisDoneRunnable extends NamedRunnable {
  final TtsWorker worker;
  final Query query;

  SynthesisDoneRunnable(TtsWorker worker, String name, int prio, int type, Query query) {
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
