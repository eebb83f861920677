/*
 * Receives recorded AudioData by utterance id and lets callers query or take it.
 */
package com.google.android.apps.gsa.speech.audio2;

public interface AudioResultListener {

  AudioData takeResult();
  AudioData getAudio(String uttId);
  boolean hasResult(String uttId);
  void deliverResult(String uttId, AudioData audioData);
}
