package com.google.android.apps.gsa.speech.microdetection;

import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.libraries.clock.Clock;

/**
 * Follows one always-listening ("magic mic") detection for its log: when it started, when speech
 * was first detected, what triggered it (486 speech, 493 hotword) and with which models.
 */
public class TriggerTracker {
  public final Clock clock;
  final AudioPreferences audioModeController;
  /** Elapsed realtime of the start of detection, in ms. */
  public long startTime;
  /** Elapsed realtime at which speech was first detected, in ms; 0 until then. */
  public long endTime;
  /** Elapsed realtime of the last hotword trigger, in ms; 0 until one. */
  public long lastTriggerTime;
  /** What triggered: 486 speech, 493 hotword; 0 while nothing has. */
  public int triggerCode;
  /** The hotword model's name, or null for the default. */
  public String modelName;
  /** The id of the endpointer model that detects speech. */
  public String endpointerModelId;

  public TriggerTracker(Clock clock, AudioPreferences audioModeController) {
    this.clock = clock;
    this.audioModeController = audioModeController;
  }

  /** Keeps the time of the first detected speech. */
  public void onSpeechDetected() {
    if (this.endTime == 0L) {
      this.endTime = this.clock.elapsedRealtime();
    }
  }
}
