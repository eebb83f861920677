/*
 * Listener for speech events: start, end of speech, stop and cancel, plus partial results given as
 * two text strings and a flag.
 */
package com.google.android.apps.gsa.speech.recognition.session;

public interface SpeechEventListener {
   void onStart();

   void onEndOfSpeech();

   void onStop();

   void onCancel();

   void onPartialResult(String text, String secondaryText, boolean flag);
}
