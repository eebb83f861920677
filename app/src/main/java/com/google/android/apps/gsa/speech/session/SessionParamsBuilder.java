package com.google.android.apps.gsa.speech.session;

/** The request builder that SessionParamsFactory fills for the voice search controller. */
public class SessionParamsBuilder extends RecognitionRequestBuilder {
  @Override
  public SessionParams build() {
    SessionParams params = fill(new SessionParams());
    params.audioConfig = params.params;
    return params;
  }
}
