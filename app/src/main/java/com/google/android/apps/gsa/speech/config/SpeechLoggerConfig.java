package com.google.android.apps.gsa.speech.config;

import com.google.android.apps.gsa.speech.config.voice.VoiceConfig;

/**
 * The speech logging configuration of the recognizer environment; the recognizer module takes
 * its voice configuration when it loads.
 */
public class SpeechLoggerConfig {
  public final VoiceConfig voiceConfig;

  public SpeechLoggerConfig(VoiceConfig voiceConfig) {
    this.voiceConfig = voiceConfig;
  }
}
