package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

/**
 * The audio of a recognizer, as the recognizer's "audio" future hands it on (the audio
 * controller, AudioControl): it opens the source of each request, and is configured, stopped and
 * shut down with the session.
 */
public interface AudioSession extends AudioListener {
  /** The source of the request's audio, or null when no input is available. */
  AudioSource createSource(RecognitionRequestParams params, RecognitionListener listener);

  /** Sets the session up for fresh audio with the request's audio configuration. */
  void configure(Object audioConfig);
}
