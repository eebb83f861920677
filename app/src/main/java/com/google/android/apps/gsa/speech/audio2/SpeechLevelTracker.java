/*
 * Mutable level state that AudioStreamPump updates on each buffer: the level sink, a running
 * average starting at 75, and a one-time low-level warning flag.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;

public class SpeechLevelTracker {

  final SpeechLevelSource mSpeechLevelSource;

  float averageLevel;

  boolean lowLevelWarned;

  public SpeechLevelTracker(SpeechLevelSource mSpeechLevelSource) {
    this.mSpeechLevelSource = mSpeechLevelSource;
    this.averageLevel = 75.0f;
  }
}
