package com.google.android.apps.gsa.speech.engine.listener;

import com.google.android.apps.gsa.extradex.recognizer.audiostream.RecognitionStatusListener;

/** Told the text that a streaming recognition ends with, and reset between recognitions. */
public interface RecognitionListener {
  /**
   * The final text of the recognition, of the given ResultKind value; status is told when the
   * result has been taken.
   */
  void onResult(RecognitionStatusListener status, String text, int kind);

  /** Forgets the state of the last recognition. */
  void reset();
}
