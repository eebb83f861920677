/*
 * UI task that acts only while its listener's query is still the worker's current query: it then
 * logs an event carrying that query's request id and calls onEndOfSpeech on the session.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class AudioCaptureStartedTask extends NamedUiRunnable {
  final AudioCaptureListener outer;  
  
  AudioCaptureStartedTask(AudioCaptureListener outer,
      String name) {
    super(name);
    this.outer = outer;
  }

  @Override
  public void run() {
    // Reference comparison, so once a newer query has replaced currentQuery, this stale task does
    // nothing.
    if (this.outer.outer.controller.currentQuery == this.outer.outer.query) {
      EventLogger.log(EventLogger.createEvent(5).setRequestId(this.outer.outer.query.getRequestIdString()));
      this.outer.outer.session.onEndOfSpeech();
    }
  }
}
