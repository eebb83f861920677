package com.google.android.apps.gsa.speech.config;

/** Where music detection runs beside speech recognition. */
public class MusicDetectorConfig {
  /** Music is detected while the user speaks a voice search. */
  public boolean enabledForVoiceSearch;
  /** Music is detected while the hotword is listened for. */
  public boolean enabledForHotword;
}
