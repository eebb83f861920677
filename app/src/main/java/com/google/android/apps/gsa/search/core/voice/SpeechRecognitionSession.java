/*
 * Specializes EngineCallback for VoiceSearchController. The constructor passes the request's
 * recognizer, event listener and error listener, plus the controller's shared state, up to the
 * superclass, and the overrides route session events back to the controller. A combined result
 * clears the controller's pending flag, so a later reset plays no no-input sound. Ending the
 * session delegates to the controller's reset. A network result whose packet names a request index
 * with no registered handler fails the request through the controller's reportError.
 */
package com.google.android.apps.gsa.search.core.voice;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RecognitionErrorException;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.engine.callback.EngineCallback;
import com.google.android.apps.gsa.speech.engine.callback.PendingRecognition;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.stats.AudioEventListener;
import com.google.android.libraries.clock.Clock;
import com.google.speech.recognizer.result.messages.SuggestionResponseCallback;
import com.google.speech.f.a.z;
import com.google.speech.f.a.af;

/**
 * The speech recognition session which extends {@link EngineCallback}.
 */
@Deprecated
public class SpeechRecognitionSession extends EngineCallback {
  /**
   * Kept so that errors are reported against the same request the superclass was built from.
   */
  public final RecognitionRequest requestState;
  final VoiceSearchController controller;
  private final VoiceSearchController sessionController;

  public SpeechRecognitionSession(VoiceSearchController controller, 
      RecognitionRequest requestState,
      VoiceSearchController sessionController, ChangeNotifier sessionIds, Query query,
      SoundManager soundManager, boolean disableLegacySpam,
      SparseArray recognizers, FileStore networkState,
      TaskRunner taskRunner, Clock timeSource, GsaConfigFlags config,
      HotwordFlagReader experimentFlags, Context context, AudioResultListener audioSource,
      AudioEventListener offlineEventLogger,
      String requestId, SearchUrlHelper voiceSettings, SearchCore searchHandler) {
    super(requestState.recognizer, requestState.eventListener,
        requestState.errorListener, sessionIds, query, soundManager,
        disableLegacySpam, recognizers, networkState, taskRunner,
        timeSource, config, experimentFlags, context, audioSource,
        offlineEventLogger, requestId, voiceSettings, searchHandler);
    this.controller = controller;
    this.requestState = requestState;
    this.sessionController = sessionController;
  }

  @Override
  public final void handleCombinedResult(
      SuggestionResponseCallback result, String str,
      af packetEvent) {
    super.handleCombinedResult(result, str, packetEvent);

    // Super runs first, so the result is delivered before pending is cleared. Once pending is
    // false, reset skips the no-input sound even when playCancelBeep is set.
    if (this.sessionController != null) {
      this.sessionController.pending = false;
    }
  }

  @Override
  public final void endSession(boolean playCancelBeep, boolean releaseRecognizer,
      boolean vibrate) {
    // All three flags go to reset unchanged, and reset then calls this session's resetRecognition
    // and drops it from the controller.
    this.sessionController.reset(playCancelBeep, releaseRecognizer, vibrate);
  }

  @Override
  public final void onNetworkResult(z networkResult,
      af packetEvent) {
    super.onNetworkResult(networkResult, packetEvent);
    if (packetEvent != null) {
      PendingRecognition target =
          (PendingRecognition) this.handlers.get(
              packetEvent.requestIndex);

      // A missing handler for the packet's request index is treated as an error. reportError then
      // resets the controller with releaseRecognizer set to true, which reaches this session's
      // resetRecognition.
      if (target == null) {
        this.sessionController.reportError(this.query,
            this.requestState, new RecognitionErrorException(
                65584));
      }
    }
  }
}
