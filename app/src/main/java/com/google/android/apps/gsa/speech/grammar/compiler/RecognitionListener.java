package com.google.android.apps.gsa.speech.grammar.compiler;

import com.google.android.apps.gsa.shared.callback.ResultCallback;

/**
 * Compiles the on-device grammar (the user's contacts and apps) of a spoken language, which the
 * offline recognizer needs before it can recognize voice actions. The callback hears the result
 * as an Integer: 1 compiled, 3 failed, 4 aborted.
 */
public interface RecognitionListener {
  /** Compiles the grammar of the given kind (a ResultKind value) for the spoken locale. */
  void compileGrammar(ResultCallback callback, String locale, int kind);

  /** The callback hears no later result. */
  void removeCallback(ResultCallback callback);
}
