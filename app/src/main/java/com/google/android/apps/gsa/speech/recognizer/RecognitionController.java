/*
 * Contract for driving speech recognition. Sessions start with a request and listeners, optionally
 * with a caller-chosen Endpointer and Decoder. The recognizer can be reconfigured for a language
 * and options, and per-key RecognitionCallbacks are looked up and released by a string.
 */
package com.google.android.apps.gsa.speech.recognizer;

import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

public interface RecognitionController
{
  void startSession(RecognitionRequest request, RecognitionListener listener, AudioResultListener audioListener);

  void startSession(RecognitionRequest request, RecognitionListener listener, AudioResultListener audioListener, Endpointer endpointer, Decoder decoder);

  void configureRecognizer(String language, boolean enableContacts, boolean enableCorrections);

  /** Stops listening for the request of that id; the recognition of what was heard goes on. */
  default void stopListening(String requestId) {
    // Passes the request id straight to getOfflineLanguage; if that lookup returns null, this
    // default throws NullPointerException, so implementations must return callbacks for every id
    // that reaches it.
    getOfflineLanguage(requestId).stopFromCallback();
  }

  RecognitionCallbacks getOfflineLanguage(String language);

  void releaseLanguage(String language);
}
