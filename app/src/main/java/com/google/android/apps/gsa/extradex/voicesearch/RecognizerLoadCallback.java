/*
 * Second stage of the load chain: once the recognizer module yields a RecognizerFactory, it either
 * starts recognition at once or first closes a still-running earlier recognizer and waits for it.
 * The earlier session is read from the worker's speechRecognizer and recognizerFuture fields.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtils;
import com.google.android.apps.gsa.speech.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.common.util.concurrent.ListenableFuture;

class RecognizerLoadCallback extends ExtraDexLoadCallback {
  final AudioInputLoadCallback outer;
  
  RecognizerLoadCallback(AudioInputLoadCallback outer, String tag) {
    super(tag);
    this.outer = outer;
  }

  @Override
  public void onSuccess(Object recognizer) {
    RecognizerFactory recognizerFactory = (RecognizerFactory) recognizer;
    VoiceSearchWorker controller = this.outer.controller;
    Query query = this.outer.query;
    ConnectivitySnapshot connectivity = this.outer.connectivity;
    // The session passed on is the worker's recognitionListener, not the outer callback's session
    // field.
    SpeechEventListener session = this.outer.controller.recognitionListener;
    
    // The recognizer and its future are either both set or both unset.
    Preconditions.checkState((controller.speechRecognizer != null) && (controller.recognizerFuture != null)
        || (controller.speechRecognizer == null) && (controller.recognizerFuture == null));

    // The query goes into the session flags before either path starts recognition.
    controller.sessionFlags.setQuery(query);
    // Only an existing recognizer whose future is not done needs closing; with none, or a finished
    // one, recognition starts directly.
    if ((controller.speechRecognizer != null) && (!controller.recognizerFuture.isDone())) {
      controller.speechRecognizer.cancel(CancelSignal.CLOSE);
      
      // The wait is bounded by an integer config flag and runs on the task runner;
      // PreviousSessionCallback then starts recognition whether the wait ends in success or
      // failure.
      ListenableFuture<Void> previous = FutureUtils.withTimeout(controller.recognizerFuture,
          controller.configFlags.getInteger(714),
          controller.taskRunner);
      
      controller.taskRunner.addUiCallback(previous,
          new PreviousSessionCallback(controller, "Complete previous VoiceSearch", recognizerFactory, query,
              connectivity, session));
    } else {
      controller.startRecognition(recognizerFactory, query, connectivity, session);
    }
  }
}
