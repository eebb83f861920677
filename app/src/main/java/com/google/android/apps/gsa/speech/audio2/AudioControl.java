package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.speech.listener.LifecycleListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

/**
 * The audio controller that the "audio" feature loads (AudioControllerFactory): it opens the audio
 * source of each request, and starts, stops and shuts down the microphone.
 */
public interface AudioControl extends AudioSession {
  /** Loads the stream factory that stands in for the microphone, when one is configured. */
  void loadEmulatedFactory();

  /** The audio source for the request, or null when no input is available. */
  AudioSource createAudioSource(RecognitionRequestParams params, LifecycleListener lifecycleListener);

  /** The recognizer opens its source here: the request's source, its listener told of its end. */
  @Override
  default AudioSource createSource(RecognitionRequestParams params,
      com.google.android.apps.gsa.speech.listener.RecognitionListener listener) {
    return createAudioSource(params, listener);
  }

  /**
   * Sets the controller up for a request's fresh audio. The controller builds each source from the
   * request's params alone (createAudioSource reads them, audioConfig included); what is left is
   * to start listening, the speaker left unmuted, so that the session's stopListening ends the
   * source's capture for its readers.
   */
  @Override
  default void configure(Object audioConfig) {
    startListening(false);
  }

  void startListening(boolean speakerOn);

  void stopListening();

  /** Stops listening and releases the audio source. */
  void shutdown();

  /**
   * Switches the source for a new request; returns whether the switch was taken (a request id of
   * 0 or the current one is not).
   */
  boolean scheduleSourceSwitch(long requestId, String name, boolean startRequested, int mode,
      boolean useHotword);

  /** The id of the request that the source was last switched to. */
  long getLastRequestId();
}
