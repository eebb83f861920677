/*
 * Packages the start of speech recognition as a Callable. The constructor captures the session,
 * audio source, request and callback. Running the callable starts that session on that audio
 * source and request.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognitionSession;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

import java.util.concurrent.Callable;

final class ComponentModuleCallable1 implements Callable {
   final SpeechRecognitionSession session;
   final AudioSource audioSource;
   final RecognitionRequest request;
   final RecognitionSession callback;

   ComponentModuleCallable1(SpeechRecognitionSession session, AudioSource audioSource, RecognitionRequest request, RecognitionSession callback) {
      this.session = session;
      this.audioSource = audioSource;
      this.request = request;
      this.callback = callback;
   }

   @Override
   public final Object call() {
      // Recognition is started before the callback is returned, so whoever receives the callback's
      // value knows the session has already been started.
      this.session.startRecognition(this.audioSource, this.request);
      return this.callback;
   }
}
