/*
 * Receives a notice when a recognizer is ready and each RecognizerResult it delivers.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import com.google.speech.recognizer.api.proto.RecognizerResult;

public interface RecognizerCallback {
   void onReady();

   void onResult(RecognizerResult result);
}
