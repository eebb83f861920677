/*
 * Drives one streaming recognition run. start() hands the request, listener, endpointer and
 * decoder to the RecognitionController. The first offerResult, called directly or through
 * onResult, configures the recognizer, clears sessionState.running and completes resultFuture with
 * an absent Optional. mFinished makes that completion happen once, and later offers return false.
 * Every public method synchronizes on the instance, and Ownership enforcement is switched off
 * around the engine calls in start() and offerResult().
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerConfig;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognitionResultSink;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.tasks.graph.Ownership;

public class StreamingRecognitionSession extends RecognitionResultSink {
  /**
   * This shared empty value is what resultFuture is set to, so the future signals completion and
   * carries no recognition result.
   */
  private static final Optional NO_RESULT = Optional.absent();

  private final FetchResult config;
  private final AudioResultListener audioInput;
  private final boolean preferLocal;
  public final RecognitionListener audioSource;
  /**
   * Only offerResult sets this future, always to NO_RESULT, and the mFinished guard means set runs
   * at most once.
   */
  public final SettableFuture resultFuture = SettableFuture.create();
  /**
   * This is false until the first offerResult and is never reset, so a session finishes at most
   * once.
   */
  private boolean mFinished;
  private RecognitionController engine;
  private final RecognitionRequest request;
  private final Endpointer endpointer;
  private final Decoder decoder;
  private final EndpointerConfig sessionState;

  public StreamingRecognitionSession(
      RecognitionController engine,
      RecognitionRequest request,
      FetchResult config,
      AudioResultListener audioInput,
      RecognitionListener audioSource,
      Endpointer endpointer,
      Decoder decoder,
      EndpointerConfig sessionState,
      boolean preferLocal) {
    this.config = config;
    this.engine = engine;
    this.request = request;
    this.audioSource = audioSource;
    this.audioInput = audioInput;
    this.endpointer = endpointer;
    this.decoder = decoder;
    this.sessionState = sessionState;
    this.preferLocal = preferLocal;
  }

  /**
   * Starts the session; no audio input is passed when local recognition is preferred.
   */
  public final synchronized void start() {
    Ownership.setEnforcementEnabled(false);
    try {
      // When preferLocal is true the engine receives null in place of audioInput. Enforcement is
      // switched back on in finally, even when startSession throws.
      this.engine.startSession(this.request,
          this.audioSource,
          this.preferLocal ? null : this.audioInput,
          this.endpointer,
          this.decoder);
    } finally {
      Ownership.setEnforcementEnabled(true);
    }
  }

  @Override
  public final synchronized void onResult(CancelSignal cancelSignal) {
    // Event 18 is logged with the request language only when this call actually finished the
    // session, not for repeated results.
    if (this.offerResult(cancelSignal)) {
      EventLogger.log(EventLogger.event(18)
          .setLanguage(request.language));
    }
  }

  /**
   * Finishes the session only once; returns true if this call finished it.
   */
  @Override
  public final synchronized boolean offerResult(CancelSignal cancelSignal) {
    if (!mFinished) {
      mFinished = true;
      Ownership.setEnforcementEnabled(false);
      try {
        // mFinished is already true here, so if this call throws, the session stays finished while
        // running stays set and resultFuture is never completed.
        this.engine.configureRecognizer(
            this.request.utteranceId,
            cancelSignal.shouldKeepAudioOpen,
            true);

      } finally {
        Ownership.setEnforcementEnabled(true);
      }
      // This is cleared before the future completes, so code waiting on resultFuture runs after
      // the session is already marked not running.
      sessionState.running = false;
      resultFuture.set(NO_RESULT);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Does not check mFinished. Each call releases the request's recognition and logs event 17 again.
   */
  @Override
  public final synchronized void finish() {
    engine.releaseLanguage(request.utteranceId);
    EventLogger.logEvent(17);
  }
}
