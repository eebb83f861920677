/*
 * Lifecycle listener given to the audio source; when onSessionEnd fires, it queues an
 * AudioCaptureStartedTask as a UI task on the worker's task runner.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import com.google.android.apps.gsa.speech.listener.LifecycleListener;

class AudioCaptureListener implements LifecycleListener {
  final AudioInputLoadCallback outer;
  
  AudioCaptureListener(AudioInputLoadCallback outer) {
    this.outer = outer;
  }

  @Override
  public final void onSessionEnd() {
    this.outer.controller.taskRunner
      .runUiTask(new AudioCaptureStartedTask(this, "VSW.audioCaptureStarted"));
  }
}
