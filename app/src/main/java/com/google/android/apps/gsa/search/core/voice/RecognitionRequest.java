/*
 * Bundles the query with the listeners a recognition run reports to. The controller and the speech
 * session read the recognizer, event listener and error listener fields, and errors reach the
 * caller through errorListener.
 */
package com.google.android.apps.gsa.search.core.voice;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;

/**
 * Context related to the current recognition session.
 */
@Deprecated
public class RecognitionRequest {
  final RecognizerCallback eventListener;
  final AudioEventListener errorListener;
  public final Query query;

  public final SpeechEventListener recognizer;

  public RecognitionRequest(Query query, SpeechEventListener recognizer,
      RecognizerCallback eventListener,
      AudioEventListener errorListener) {
    this.query = query;
    this.recognizer = recognizer;
    this.eventListener = eventListener;
    this.errorListener = errorListener;
  }

  /**
   * The controller calls this once on each successful start path, and it forwards to the
   * recognizer's onStart.
   */
  public final void stop() {
    this.recognizer.onStart();
  }
}
