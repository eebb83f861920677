/*
 * Receives the outcome of a sound search session from RecognizerListener: audio chunks and end of
 * audio, a heard match or a spoken or speech result, no-input and recognition errors, and end of
 * speech.
 */
package com.google.android.apps.gsa.extradex.soundsearch;

import com.google.android.apps.gsa.shared.speech.exception.RecognitionError;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.speech.recognizer.events.RecognizerEvent;

public interface SoundSearchCallback {
  void onAudioData(byte[] data);

  void onAudioEnd();

  void onEndOfSpeech();

  void onHeardMatch(EarsResponse response);

  void onNoInput(RecognitionError error);

  void onRecognitionError(RecognitionError error);

  void onSpeechResult(RecognizerEvent event);

  void onSpokenResult(ActionResponse response);
}
