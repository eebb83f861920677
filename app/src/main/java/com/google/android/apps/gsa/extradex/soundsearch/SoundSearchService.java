/*
 * Runs music and TV sound search as a service worker driven by search state events. onStateChanged
 * takes a query addressed to "soundsearch", stores it as the sound search state's default query
 * and starts a session. onStateAdded stops the session when that query is cancelled, and dispose
 * stops it when the worker goes away. startSoundSearch builds a fresh SoundSearchController and,
 * once the recognizer future resolves, configures audio and a recognition request and starts a
 * session with a RecognizerListener. Under flag 476, onStateChanged also forwards the first match
 * in the action data to the active external client.
 */
package com.google.android.apps.gsa.extradex.soundsearch;

import com.google.common.base.Preconditions;
import android.content.Context;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.results.SoundSearchResults;
import com.google.android.apps.gsa.search.core.service.ActiveRequest;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SoundSearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchUnavailableError;
import com.google.android.apps.gsa.shared.callback.FutureCallbacks;
import com.google.android.apps.gsa.shared.callback.NamedFutureCallback;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.AudioSettingsBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestBuilder;
import com.google.android.libraries.clock.Clock;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.audio.ears.proto.nano.EarsResult;
import com.google.audio.ears.proto.nano.MatchDetails;

import javax.inject.Provider;

public class SoundSearchService extends ServiceWorker {
  private final Provider audioSinkProvider;
  private final FutureSource clientConfig;
  private final AudioState clock;
  final Clock contextHolder;
  /**
   * The current session's controller or null; replaced on each start and cleared on cancel or
   * dispose.
   */
  SoundSearchController controller;
  private final HotwordFlagReader experimentFlags;
  private final PhenotypeSettings configManager;
  private final FileStore fileStore;
  private final LegacySearchController serviceHost;
  final SearchState queryState;
  private final ActionState resultState;
  final SearchPlateState eventLog;
  final SoundSearchState searchState;
  final TaskRunner taskRunner;
  final TtsState actionHandler;
  final Context mContext;

  public SoundSearchService(LegacySearchController serviceStateDispatcher,
      ActionState cardState, SearchState stateBinding, SearchPlateState feedbackState,
      TtsState stateMachine, AudioState speechEngine,
      HotwordFlagReader remoteConfig, PhenotypeSettings urlStore, FileStore context,
      Context coreComponent, TaskRunner searchBinder, Provider appBinding,
      FutureSource contextState, SoundSearchState clearcutLogger,
      Clock stateBinding2) {
    super(28);
    this.serviceHost = serviceStateDispatcher;
    this.resultState = cardState;
    this.queryState = stateBinding;
    this.eventLog = feedbackState;
    this.searchState = clearcutLogger;
    this.actionHandler = stateMachine;
    this.clock = speechEngine;
    this.experimentFlags = remoteConfig;
    this.configManager = urlStore;
    this.fileStore = context;
    this.mContext = coreComponent;
    this.taskRunner = searchBinder;
    this.audioSinkProvider = appBinding;
    this.clientConfig = contextState;
    this.contextHolder = stateBinding2;
  }

  @Override
  public final void onStateAdded(StateEvent event) {
    // Query.EMPTY means no sound search is pending.
    Query currentSoundSearchQuery = this.searchState.defaultQuery;
    // Stops only for a pending query that the search state reports as cancelled; resetting
    // defaultQuery afterwards keeps later events from stopping again.
    if (currentSoundSearchQuery != Query.EMPTY && this.queryState.isCancelled(currentSoundSearchQuery)) {
      if (this.controller != null) {
        this.eventLog.setMode(9);
        this.controller.stopRecognition(true);
        this.controller = null;
      }
      // A TTS stop is requested even when no controller exists.
      this.actionHandler.requestStop();
      this.searchState.defaultQuery = Query.EMPTY;
    }
  }

  @Override
  public void onStateChanged(StateEvent event) {
    Query query;
    EarsResponse earsResult = null;
    SoundSearchResult soundSearchResult = null;
    // Only events with flag bit 1 take a query; a null from takeQuery means none is waiting.
    if (event.hasAnyFlag(1L)) {
      query = this.queryState.takeQuery("soundsearch");
      if (query != null) {
        // The query is recorded before its type is checked, so a query that is neither TV nor
        // music is stored but never started.
        this.searchState.defaultQuery = query;
        if (query.isTvSearch()) {
          startSoundSearch(query);
        } else if (query.isMusicSearch()) {
          // Music searches are refused only when flag 975 is on and the settings report sound
          // search unsupported; the error then goes to the search state instead of starting a
          // session.
          if (this.experimentFlags.getBoolean(975) && !this.configManager.isSoundSearchSupported()) {
            GsaIOException exception = new GsaIOException(786433);
            SoundSearchUnavailableError error = new SoundSearchUnavailableError(query, exception);
            ErrorReporter.forError(exception).withRequestId(query.requestId).report();
            this.queryState.reportError(query, error);
          } else {
            startSoundSearch(query);
          }
        }
      }
    }
    // Runs for every event, independent of the block above.
    if (this.experimentFlags.getBoolean(476)) {
      ActiveRequest activeClient = this.serviceHost.activeClient;
      if (activeClient != null) {
        query = this.queryState.currentQuery;
        if (query != null && query.isExternalRequest() && query.isMusicSearch() && event.hasAnyFlag(2L)) {
          if (this.resultState.extraCards.hasError()) {
            // An error in the extra cards sends the client a null result and ends handling.
            activeClient.onSoundSearchResult((SoundSearchResult) null);
            return;
          }
          ActionData actionData = this.resultState.actionData;
          if (actionData == null) {
            earsResult = null;
          } else {
            earsResult = actionData.earsResponse;
          }
          // No call is made when the action data or its EARS response is missing. Otherwise the
          // first result with match details wins, and null is sent if none has any. For results
          // [no match, match A, match B], only A is sent.
          if (earsResult != null) {
            if (earsResult != null && earsResult.results != null && earsResult.results.length > 0) {
              for (EarsResult result : earsResult.results) {
                MatchDetails hypothesis = result.match;
                if (hypothesis != null) {
                  soundSearchResult = SoundSearchResults.fromMatch(hypothesis, false);
                  break;
                }
              }
            }
            activeClient.onSoundSearchResult(soundSearchResult);
          }
        }
      }
    }
  }

  @Override
  public final void dispose() {
    if (this.controller != null) {
      this.eventLog.setMode(6);
      this.controller.stopRecognition(true);
      this.controller = null;
    }
    // finishQuery is called even when defaultQuery is already Query.EMPTY.
    this.queryState.finishQuery(this.searchState.defaultQuery, true);
    this.searchState.defaultQuery = Query.EMPTY;
  }

  private final void startSoundSearch(final Query query) {
    // A controller still present is reported as an error and stopped, which may play the no-input
    // sound, before being replaced.
    if (this.controller != null) {
      ErrorReporter.forError(new GsaIOException(786436)).withRequestId(query.requestId).report();
      this.controller.stopRecognition(true);
    }
    boolean handsFreeMusic;
    this.controller = new SoundSearchController(this.taskRunner, this.experimentFlags, this.mContext, this.audioSinkProvider, this.clientConfig, this.clock);
    if (query.isMusicSearch() && query.isHandsFree()) {
      handsFreeMusic = true;
    } else {
      handsFreeMusic = false;
    }
    boolean musicSource304 = query.isMusicSearch() && query.triggerSource == 304L;
    boolean musicSource320 = query.isMusicSearch() && query.triggerSource == 320L;
    boolean externalMusic = this.experimentFlags.getBoolean(476) && query.isMusicSearch() && query.isExternalRequest();
    boolean source368 = query.triggerSource == 368L;
    // The first matching case wins, in this order: music with trigger 304 gives 525, hands-free
    // music gives 518, music with trigger 320 gives 526, external music under flag 476 gives 521,
    // trigger 368 gives 635, and anything else gives 519. A hands-free music query with trigger
    // 304 logs 525.
    int eventType = musicSource304 ? 525 : handsFreeMusic ? 518 : musicSource320 ? 526 : externalMusic ? 521 : source368 ? 635 : 519;
    EventLogger.logEvent(EventLogger.newEvent(eventType).setRequestId(query.getRequestIdString()));
    // Captured so the future callback acts on this controller even if this.controller is replaced
    // later.
    final SoundSearchController current = this.controller;
    final SoundSearchCallbacks callbacks = new SoundSearchCallbacks(this, query, this.experimentFlags, this.fileStore);
    Preconditions.checkArgument(callbacks != null);
    // Any other query type throws IllegalArgumentException after the controller has already been
    // installed.
    Preconditions.checkArgument(query.isMusicSearch() || query.isTvSearch());
    // The recognizer arrives asynchronously from the clientConfig future, and the controller's
    // task runner is passed for the callback.
    FutureCallbacks.addCallback(current.clientConfig, current.taskRunner, new NamedFutureCallback("recognizer") {
      @Override
      public void onSuccess(Object result) {
        // The recognizer is stored even when the guard below then declines to start.
        current.recognizer = (RecognitionController) result;
        // Prevents a second start on the same controller, and a start on one that was replaced or
        // discarded.
        if (!current.mStarted && current == SoundSearchService.this.controller) {
          current.callback = callbacks;
          current.mStarted = true;
          current.beepSuppressed = query.shouldSuppressBeep() || query.getBooleanExtra("android.speech.extra.BEEP_SUPPRESSED");
          // Audio capture settings depend on how the query was triggered and on the experiment flags.
          AudioSettingsBuilder audioSettings = new AudioSettingsBuilder();
          boolean externalMusicRequest = current.experimentFlags.getBoolean(476) && query.isMusicSearch() && query.isExternalRequest();
          boolean levelsDisabled = current.experimentFlags.getBoolean(533);
          boolean highQuality = current.experimentFlags.getBoolean(1239);
          // The query's audioInput is used when it is present and the query is not external,
          // unless it is an external music request. An external TV query that carries audioInput
          // still records from the default source.
          boolean useQueryAudio = !((!externalMusicRequest && query.isExternalRequest()) || query.audioInput == null);
          if (useQueryAudio) {
            audioSettings.audioInput = query.audioInput;
          }
          // Audio levels are reported when flag 533 is off and the query is either an external
          // music request or hands-free.
          boolean reportLevels = !(levelsDisabled || (!externalMusicRequest && !query.isHandsFree()));
          boolean highQualityRate = current.experimentFlags.getBoolean(1239);
          // 16000 applies only when the query's own audio is not used and flag 1239 is on; a query
          // supplying audioInput always gets 11025.
          int sampleRate = !useQueryAudio && highQualityRate ? 16000 : 11025;
          audioSettings.echoCancellation = false;
          audioSettings.reportAudioLevels = reportLevels;
          audioSettings.useHighQualityCodec = highQuality;
          audioSettings.sampleRate = sampleRate;
          RecognitionRequestBuilder requestBuilder = new RecognitionRequestBuilder();
          requestBuilder.language = "en-US";
          // Mode 6 for music and 7 otherwise, which after the precondition above means TV.
          RecognitionRequestBuilder modeBuilder = requestBuilder.setMode(query.isMusicSearch() ? 6 : 7);
          modeBuilder.requestSource = query.getRequestSource();
          modeBuilder.audioSettings = audioSettings.build();
          modeBuilder.requestId = query.getRequestIdString();
          modeBuilder.query = query;
          RecognitionRequest request = modeBuilder.build();
          // Taking the id from the built request keeps stopRecognition and releaseLanguage on the
          // same session id.
          current.sessionId = request.requestId;
          // Each session gets a new listener, so resultDelivered starts false.
          current.recognizer.startSession(request, new RecognizerListener(current, query), null);
          current.audioSinkProvider.get();
        }
      }

      @Override
      public void onFailure(Throwable e) {
        // Failure is only logged; the controller stays installed but never starts, so its
        // stopRecognition does nothing until cancel or dispose clears it.
        super.onFailure(e);
        Logger2.logError("SoundSearchController", e,
            "Cannot create recognizer, unable to start SoundSearch.", new Object[0]);
      }
    });
  }
}
