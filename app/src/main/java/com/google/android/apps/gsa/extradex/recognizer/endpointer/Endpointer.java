package com.google.android.apps.gsa.extradex.recognizer.endpointer;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;

/**
 * Hands what a streaming recognition engine reports to the decoder of the request: results as
 * responses, errors as errors and warnings as events.
 */
public class Endpointer implements RecognitionCallback {
  /** The kind of endpointing that the request asked for. */
  public final EndpointerType endpointerType;
  private final Decoder decoder;

  public Endpointer(EndpointerType endpointerType, Decoder decoder) {
    this.endpointerType = endpointerType;
    this.decoder = decoder;
  }

  @Override
  public void onEvent(DetectionResult event) {
    this.decoder.onResponse(event);
  }

  @Override
  public void onError(SpeechError error) {
    this.decoder.onError(error);
  }

  @Override
  public void onWarning(SpeechError warning) {
    this.decoder.onEvent(warning);
  }
}
