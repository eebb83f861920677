package com.google.android.apps.gsa.speech.session;

/**
 * A recognition request as the voice search controller builds it (through SessionParamsBuilder)
 * and hands it to the recognizer's startSession: the request, and its audio side under the name
 * that the controller reads (audioConfig, the same object as params).
 */
public class SessionParams extends RecognitionRequest {
  public RecognitionRequestParams audioConfig;
}
