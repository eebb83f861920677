package com.google.android.apps.gsa.speech.recognition.session.config;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.common.base.Optional;

/** Chooses how the voice search controller's recognizer endpoints a query. */
public final class RecognizerConfig {
  private RecognizerConfig() {}

  /**
   * Commands and action requests, and any query that the offline recognizer may answer (which
   * only knows the voice actions grammar), wait for the longer pause of voice actions; every other
   * query uses the voice search endpointer.
   */
  public static EndpointerType getEndpointerType(Query query, boolean offlineRecognizer) {
    if (offlineRecognizer || query.isCommand() || query.isActionRequest()) {
      return EndpointerType.VOICE_ACTIONS;
    }
    return EndpointerType.ENDPOINTER_VOICESEARCH;
  }

  /**
   * The endpointer's prompt set for the type (a PromptSet). No type carries one of its own, so the
   * request keeps the recognizer's defaults.
   */
  public static Optional getEndpointerParams(EndpointerType endpointerType) {
    return Optional.absent();
  }
}
