/*
 * UI future callback attached to the previous recognition's bounded wait; whether that wait
 * succeeds or fails, it starts the new recognition with the recognizer factory, query,
 * connectivity and session captured at construction.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.speech.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;

class PreviousSessionCallback extends NamedUiFutureCallback {
  final VoiceSearchWorker controller;
  final RecognizerFactory recognizerFactory;
  final Query query;
  final ConnectivityContext connectivity;
  final SpeechEventListener session;  
  
  PreviousSessionCallback(VoiceSearchWorker controller, String name, RecognizerFactory recognizerFactory,
      Query query, ConnectivityContext connectiivty, SpeechEventListener session) {
    super(name);
    this.controller = controller;
    this.recognizerFactory = recognizerFactory;
    this.query = query;
    this.connectivity = connectiivty;
    this.session = session;
  }
  
  @Override
  public void onSuccess(Object result) {
    controller.startRecognition(recognizerFactory, query, connectivity, session);
  }
  
  @Override
  public void onFailure(Throwable t) {
    Logger2.logError("VoiceSearchWorker", t, "previous VoiceSearch completed with exception", new Object[0]);
    controller.startRecognition(recognizerFactory, query, connectivity, session);
  }
}
