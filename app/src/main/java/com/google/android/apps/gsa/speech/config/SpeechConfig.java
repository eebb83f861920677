package com.google.android.apps.gsa.speech.config;

/** The speech configuration that goes with a recognition request. */
public class SpeechConfig {
  /** Where music detection runs, or null where it runs nowhere. */
  public MusicDetectorConfig musicDetectorConfig;
}
