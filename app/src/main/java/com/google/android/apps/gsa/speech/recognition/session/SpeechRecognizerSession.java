/*
 * Controls a recognition session: startListening returns a future for the start, stopListening
 * ends listening, and cancel takes a CancelSignal that says whether the audio stays open.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.ListenableFuture;

public interface SpeechRecognizerSession {
   ListenableFuture startListening();

   void cancel(CancelSignal signal);

   void stopListening();
}
