/*
 * Turns recognizer events into MicroDetector calls. Hotword, recognition-result, session-end and
 * reset events take the detector's lock and act only while it is started; session end and reset
 * just forward onReady and onRecognizerStopped to the listener. Speech start, hotword and
 * recognition-result events end the session through stopRecognition, each with a different outcome
 * and keep-open choice.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.speech.events.StopEvent;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.listener.EmptyRecognitionListener;
import com.google.android.apps.gsa.speech.microdetection.MicroDetectionSettings;

public final class RecognizerCallback extends EmptyRecognitionListener {
   final MicroDetector microDetector;

   public RecognizerCallback(MicroDetector microDetector) {
      this.microDetector = microDetector;
   }

   @Override
   public final void onSessionEnd() {
      MicroDetector microDetector = this.microDetector;
      synchronized(microDetector) {
         if (microDetector.mStarted && microDetector.listener != null) {
            microDetector.listener.onReady();
         }

      }
   }

   @Override
   public final void onSpeechStart(TaskGraph taskGraph) {

      MicroDetector microDetector = this.microDetector;
      int audioMode = microDetector.audioModeController.getState();
      // Audio state 0 never stops the session here; the error is logged unless flag 907 is on.
      if (audioMode == 0) {
         if (microDetector.experimentFlags.getBoolean(907)) {
            return;
         }

         Logger2.logError("MicroDetector", "#onBeginningOfSpeech was called by an embedded recognizer.");
         return;
      }

      if (microDetector.detectionMetrics != null) {
         microDetector.detectionMetrics.triggerCode = 486;
         // onSpeechDetected runs only while endTime is still 0, so repeated speech starts record
         // the first one only.
         if (microDetector.detectionMetrics.endTime == 0L) {
            microDetector.detectionMetrics.onSpeechDetected();
         }
      }

      // In audio states 3 and 4 the TaskGraph becomes the stop result with keepOpen true, so a
      // final graph reaches listener.onSpeechResult.
      if (audioMode == 4 || audioMode == 3) {
         synchronized(microDetector = this.microDetector) {
            this.microDetector.stopRecognition(taskGraph, false, false, true, false);
         }
      }

   }

   @Override
   public final void onHotwordResult(HotwordResult hotwordResult) {
      MicroDetector microDetector = this.microDetector;
      // A null result is ignored when flag 690 is on; otherwise it stops the session with keepOpen
      // false and no listener callback.
      if (hotwordResult != null || !microDetector.experimentFlags.getBoolean(690)) {
         synchronized(microDetector = this.microDetector) {
            if (microDetector.mStarted && microDetector.listener != null) {
               // Trigger type 0 keeps the mic open whether verified or not, type 2 only when
               // verified, and any other type or a null result does not; e.g. type 2 unverified
               // gives false, and MicroDetectionSettings must still agree.
               boolean keepOpen = hotwordResult != null && (hotwordResult.triggerType == 0 || hotwordResult.triggerType == 2 && hotwordResult.verified);
               keepOpen = keepOpen && ((MicroDetectionSettings) this.microDetector.hotwordDetector.get()).shouldKeepMicOpen(Query.EMPTY.withFlag(false));
               this.microDetector.stopRecognition(hotwordResult, false, false, keepOpen, false);
            }
         }
      }
   }

   @Override
   public final void onRecognitionResult(RefreshListener refreshListener) {
      MicroDetector microDetector = this.microDetector;
      synchronized (microDetector) {
         if (microDetector.mStarted) {
            boolean done = refreshListener instanceof StopEvent;
            // Only a StopEvent with completed set makes the session count as completed; any other
            // event finishes it with completed false, and the mic is never kept open.
            done = done ? ((StopEvent) refreshListener)
                    .completed : false;
            this.microDetector.stopRecognition(null, true, done, false, false);
         }

      }
   }

   @Override
   public final void onReset() {
      MicroDetector microDetector = this.microDetector;
      synchronized(microDetector) {
         if (microDetector.mStarted && microDetector.listener != null) {
            microDetector.listener.onRecognizerStopped();
         }

      }
   }
}
