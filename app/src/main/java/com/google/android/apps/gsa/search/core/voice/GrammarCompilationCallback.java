/*
 * Receives the integer outcome of a grammar compilation started by
 * VoiceSearchController.startRecognition, and then either launches recognition or fails the
 * request. The controller, request, query and session params captured at construction are handed
 * back unchanged. On success they go to startRecognizer with its flag set to true, so the request
 * is not stopped a second time. On failure they go to the controller's reportError, which resets
 * the controller and notifies the request's error listener.
 */
package com.google.android.apps.gsa.search.core.voice;

import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.GrammarCompilationAbortedException;
import com.google.android.apps.gsa.shared.speech.exception.GrammarCompilationException;
import com.google.android.apps.gsa.shared.speech.exception.SpeechException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.session.SessionParams;

class GrammarCompilationCallback implements ResultCallback {
  private final RecognitionRequest requestState;
  private final Query query;
  private final SessionParams recognitionContext;
  final VoiceSearchController controller;

  public GrammarCompilationCallback(VoiceSearchController controller, 
      RecognitionRequest requestState, Query query, 
      SessionParams recognitionContext) {
    this.controller = controller;
    this.requestState = requestState;
    this.query = query;
    this.recognitionContext = recognitionContext;
  }

  @Override
  public final void onResult(Object result) {
    // A result other than 1, 3 or 4 falls through every branch and is ignored. A null result fails
    // on unboxing, and a non-Integer result throws ClassCastException.
    Integer compilationResult = (Integer) result;
    if (compilationResult.intValue() == 1) {
      this.controller.startRecognizer(
          this.requestState, this.query, this.recognitionContext, true);
    } else if (compilationResult.intValue() == 4) {
      reportError(new GrammarCompilationAbortedException());
    } else if (compilationResult.intValue() == 3) {
      reportError(new GrammarCompilationException(
          458754));
    }
  }

  private final void reportError(SpeechException exception) {
    Logger2.logException("VoiceSearchController", exception,
        "GrammarCompilationCallback #reportError: ", new Object[0]);
    this.controller.reportError(this.query, this.requestState, exception);
  }
}
