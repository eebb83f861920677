package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

/**
 * Helper class to track and log idle and voice related events on the overlay.
 */
public class VoiceOverlayLogger extends IdleOverlayTask {

  boolean cardsDraggedOn;
  private boolean voiceLogged;
  public boolean cardsShownOn;
  boolean cardsShownOff;
  public boolean voiceShown;
  public boolean voiceSuppressed;
  /** The suggestions response event (363): whether its logging is off, logged, and shown. */
  public boolean suppressLogging;
  public boolean responseLogged;
  public boolean responseShown;
  /** Whether the overlay was dismissed; nothing more is logged for it until the next reset. */
  public boolean dismissed;

  public VoiceOverlayLogger(TaskRunnerUi taskRunnerUi, long loggingCode) {
    super(taskRunnerUi, loggingCode);
    cardsDraggedOn = false;
    voiceLogged = false;
    cardsShownOn = false;
    cardsShownOff = false;
    voiceShown = false;
    voiceSuppressed = false;
  }

  @Override
  public final void reset() {
    // Clears the base idle state first, then every voice and cards flag, so the next session can
    // log again.
    super.reset();
    cardsDraggedOn = false;
    voiceLogged = false;
    cardsShownOn = false;
    cardsShownOff = false;
    voiceShown = false;
    voiceSuppressed = false;
    suppressLogging = false;
    responseLogged = false;
    responseShown = false;
    dismissed = false;
  }

  public final void logVoiceShownOnce() {
    // Logs at most once per reset, and never while idle or voice logging is suppressed.
    if ((!idleSuppressed) && (!voiceSuppressed) && (!voiceLogged)) {
      logEvent(362);
      voiceLogged = true;
      voiceShown = true;
    }
  }

  @Override
  public final void onIdle() {
    if ((!idleSuppressed) && (!loggedIdle)) {
      logEvent(361);
      loggedIdle = true;
    }
  }
}
