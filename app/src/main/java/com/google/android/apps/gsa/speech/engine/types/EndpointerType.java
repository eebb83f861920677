package com.google.android.apps.gsa.speech.engine.types;

/**
 * The kind of endpointing (when the recognizer decides that the user stopped speaking) that a
 * recognition request asks for. The general voice search endpointer is the fallback when no model
 * for a more specific kind is at hand.
 */
public enum EndpointerType {
  /** Open voice search. */
  ENDPOINTER_VOICESEARCH(true),
  /** Voice actions, which wait for a longer pause. */
  VOICE_ACTIONS(false),
  /** Recognition against a grammar, such as contact dialing. */
  GRAMMAR(false),
  /** Speech detection after a hotword. */
  SPEECH_DETECTION(false);

  private final boolean fallback;

  EndpointerType(boolean fallback) {
    this.fallback = fallback;
  }

  /** This kind stands in when no model for the requested kind is at hand. */
  public boolean isFallback() {
    return this.fallback;
  }
}
