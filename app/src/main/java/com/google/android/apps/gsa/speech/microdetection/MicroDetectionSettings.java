package com.google.android.apps.gsa.speech.microdetection;

/**
 * The hotword detection state that the detection worker, its result handler and the recognizer
 * share: whether detection runs, whether the always-on ("magic") microphone and the speaker model
 * are ready, whether the speaker of the last hotword was verified, and the detector's
 * configuration that recognition requests carry on.
 */
public class MicroDetectionSettings {
  /** The detector's configuration, handed on with each recognition request; null when none. */
  public volatile Object config;
  /** The speaker of the last hotword was verified. */
  public volatile boolean speakerVerified;
  public volatile boolean detectionActive;
  public volatile boolean magicMicReady;
  public volatile boolean speakerReady;

  public boolean isDetectionActive() {
    return detectionActive;
  }

  public boolean isMagicMicReady() {
    return magicMicReady;
  }

  public boolean isSpeakerReady() {
    return speakerReady;
  }

  /** The microphone was left open when the last detection session stopped. */
  public volatile boolean micOpen;

  /**
   * Whether the microphone stays open when detection stops for the query: only while the
   * always-on microphone is ready, and for a query that is empty or spoken (the speech that
   * follows the hotword goes on from the same audio).
   */
  public boolean shouldKeepMicOpen(com.google.android.apps.gsa.shared.search.Query query) {
    return this.magicMicReady && (query.isEmptyQuery() || query.isVoiceSearch());
  }
}
