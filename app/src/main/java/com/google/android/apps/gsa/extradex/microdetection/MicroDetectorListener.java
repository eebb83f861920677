/*
 * Callbacks MicroDetector sends to its client: at most one outcome per stop, plus readiness and
 * recognizer-stopped notices while running.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.TaskGraph;

public interface MicroDetectorListener {
   void onRecognizerStopped();

   void onCancelled();

   boolean onSpeechResult(TaskGraph speechResult);

   boolean onHotwordResult(HotwordResult hotwordResult);

   void onFinished(boolean completed);

   void onReady();
}
