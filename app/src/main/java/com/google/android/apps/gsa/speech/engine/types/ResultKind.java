package com.google.android.apps.gsa.speech.engine.types;

/** What a recognition result is for, as its listener is told by value. */
public enum ResultKind {
  /** A result for voice search or dictation. */
  DEFAULT(0),
  /** A result for voice actions. */
  VOICE_ACTIONS(1);

  public final int value;

  ResultKind(int value) {
    this.value = value;
  }
}
