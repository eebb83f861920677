package com.google.android.apps.gsa.speech.recognition.session.config;

import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.common.base.Optional;

import dagger.Lazy;

/** Picks the dictation context (a SpeechContext) that biases the language model of a request. */
public final class LanguageModelSelector {
  private LanguageModelSelector() {}

  /**
   * Open voice search takes the dictation context that the given provider holds, if any; voice
   * actions and grammars recognize against their own grammar and take none.
   */
  public static Optional select(EndpointerType endpointerType, Lazy dictationContext) {
    if (endpointerType != EndpointerType.ENDPOINTER_VOICESEARCH || dictationContext == null) {
      return Optional.absent();
    }
    return Optional.fromNullable(dictationContext.get());
  }
}
