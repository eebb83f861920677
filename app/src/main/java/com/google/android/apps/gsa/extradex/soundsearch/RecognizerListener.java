/*
 * Turns recognizer events for one sound search session into calls on the controller's callback.
 * Each handler first checks the controller's started flag, so events that arrive after
 * stopRecognition has cleared the session are dropped. The per-listener resultDelivered flag lets
 * at most one heard match, spoken result or speech result reach the callback. Once it is set, the
 * session's language is released on the recognizer and onStart no longer reports no input.
 * Failures stop recognition before the error is passed to the callback.
 */
package com.google.android.apps.gsa.extradex.soundsearch;

import com.google.android.apps.gsa.search.core.ears.EarsResults;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.EarsFailureException;
import com.google.android.apps.gsa.shared.speech.exception.NoMatchException;
import com.google.android.apps.gsa.shared.speech.exception.RecognitionError;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.listener.EmptyRecognitionListener;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.audio.ears.proto.nano.EarsResult;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.speech.recognizer.events.RecognizerEvent;

import java.util.Calendar;

final class RecognizerListener extends EmptyRecognitionListener {
  final SoundSearchController controller;
  private final Query query;
  /**
   * Set once a result goes to the callback; it blocks later results and decides whether onStart
   * reports no input.
   */
  private boolean resultDelivered;

  RecognizerListener(SoundSearchController controller, Query query) {
    this.controller = controller;
    this.query = query;
  }

  @Override
  public final void onAudioLevel(final EarsResponse feedback) {
    if (this.controller.mStarted && !this.resultDelivered) {
      // A match is looked for first; only when there is none are the results scanned for a failure
      // entry.
      EarsResult match = EarsResults.findMatch(feedback.results);
      if (match != null) {
        this.controller.taskRunner.runNonUiTask(new NamedRunnable("Insert heard match", 2, 0) {
          @Override
          public void run() {
            // Runs off the UI thread; the time passed is wall-clock milliseconds times 1000, so
            // 1,500 ms becomes 1,500,000 microseconds.
            controller.getAppLookup().insertHeardMatch(feedback, Calendar.getInstance().getTimeInMillis() * 1000, false, false);
          }
        });
      } else {
        match = EarsResults.findFailure(feedback.results);
        if (match != null && match.resultStatus.isFailure) {
          EarsFailureException failure = new EarsFailureException();
          ErrorReporter.forError(failure).withRequestId(this.query.requestId).report();
          // Going through onRecognitionResult plays the failure sound and stops the session; the
          // return skips heard-match delivery.
          onRecognitionResult(failure);
          return;
        }
      }
      // Reached with a found match, or with an entry from findFailure whose status is not a
      // failure; both are delivered as a heard match.
      if (match != null) {
        this.resultDelivered = true;
        if (this.controller.recognizer != null) {
          this.controller.recognizer.releaseLanguage(this.controller.sessionId);
        }
        this.controller.callback.onHeardMatch(feedback);
      }
    }
  }

  @Override
  public final void onEarcon(ActionResponse response) {
    // Spoken results count only when experiment flag 857 is on and the response carries a result.
    if (this.controller.mStarted && !this.resultDelivered && this.controller.experimentFlags.getBoolean(857) && response.result != null) {
      this.resultDelivered = true;
      if (this.controller.recognizer != null) {
        this.controller.recognizer.releaseLanguage(this.controller.sessionId);
      }
      this.controller.callback.onSpokenResult(response);
    }
  }

  @Override
  public final void onEndpoint(RecognizerEvent support) {
    if (this.controller.mStarted && !this.resultDelivered && this.controller.experimentFlags.getBoolean(857) && support.actionResponse.result != null) {
      this.resultDelivered = true;
      if (this.controller.recognizer != null) {
        this.controller.recognizer.releaseLanguage(this.controller.sessionId);
      }
      this.controller.callback.onSpeechResult(support);
    }
  }

  @Override
  public final void onRecognitionResult(RefreshListener error) {
    if (this.controller.mStarted) {
      if (!this.controller.beepSuppressed) {
        ((SoundManager) this.controller.audioSinkProvider.get()).playFailure(this.controller.clock.getPlaybackStream());
      }
      // The callback is read first because stopRecognition sets controller.callback to null.
      SoundSearchCallback callback = this.controller.callback;
      this.controller.stopRecognition(false);
      callback.onRecognitionError(new RecognitionError(error));
    }
  }

  @Override
  public final void onStart() {
    if (this.controller.mStarted) {
      SoundSearchCallback callback = this.controller.callback;
      // Passing !resultDelivered makes stopRecognition play the no-input sound only when nothing
      // was delivered and the beep is not suppressed.
      this.controller.stopRecognition(!this.resultDelivered);
      if (!this.resultDelivered) {
        NoMatchException recognitionEmpty = new NoMatchException();
        ErrorReporter.forError(recognitionEmpty).withRequestId(this.query.requestId).report();
        callback.onNoInput(new RecognitionError(recognitionEmpty));
      }
      // When nothing was delivered this follows onNoInput; otherwise it is the only call.
      callback.onEndOfSpeech();
    }
  }

  @Override
  public final void onAudioChunk(byte[] data) {
    if (this.controller.mStarted) {
      this.controller.callback.onAudioData(data);
    }
  }

  @Override
  public final void onSessionEnd() {
    if (this.controller.mStarted) {
      this.controller.callback.onAudioEnd();
    }
  }
}
