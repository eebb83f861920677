package com.google.android.apps.gsa.speech.audio2;

/** Audio that was recorded for one request, with the id of that request. */
public class AudioRecording {
  private final long requestId;
  public final AudioData audio;

  public AudioRecording(long requestId, AudioData audio) {
    this.requestId = requestId;
    this.audio = audio;
  }

  /** The id of the query (Query.requestId) that the audio was recorded for. */
  public long getRequestId() {
    return this.requestId;
  }
}
