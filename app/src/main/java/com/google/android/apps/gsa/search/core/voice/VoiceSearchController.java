/*
 * Drives one voice search at a time through shared mutable fields. startRecognition marks the
 * controller active and pending and builds SessionParams with createRecognitionContext. It then
 * either starts the recognizer at once, compiles a grammar whose GrammarCompilationCallback later
 * calls startRecognizer, or reports an error. startRecognizer creates a SpeechRecognitionSession
 * wrapped in a ToggleableListener and starts it once the recognizer extra-dex loads. reset tears
 * this down, and it is reached from resetIfActive, reportError and the session's endSession, so
 * the per-request fields may be null between calls.
 */
package com.google.android.apps.gsa.search.core.voice;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import android.content.Context;
import android.util.SparseArray;

import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.offline.config.OfflineSupport;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RecognitionErrorException;
import com.google.android.apps.gsa.shared.speech.exception.SpeechException;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.grammar.compiler.RecognitionListener;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.engine.types.ResultKind;
import com.google.android.apps.gsa.speech.listener.ToggleableListener;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import com.google.android.apps.gsa.speech.recognition.session.config.LanguageModelSelector;
import com.google.android.apps.gsa.speech.recognition.session.config.RecognizerConfig;
import com.google.android.apps.gsa.speech.engine.callback.AudioQueryUtil;
import com.google.android.apps.gsa.speech.recognition.session.params.RequestParamsFactory;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.session.SessionParams;
import com.google.android.apps.gsa.speech.session.SessionParamsBuilder;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;
import com.google.android.apps.gsa.speech.stats.AudioEventListener;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.libraries.clock.Clock;
import com.google.speech.prompts.proto.common.PromptSet;
import com.google.speech.recognizer.context.proto.SpeechContext;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * The controller for starting, stopping and managing sessions of the voice
 * search recognizer.
 */
@Deprecated
public class VoiceSearchController {
  public final Context mContext;
  public final TaskRunner taskRunner;
  public final Clock timeSource;
  public final FileStore networkState;
  public final HotwordFlagReader experimentFlags;
  public final ChangeNotifier sessionIds;
  public final GsaConfigFlags configFlags;
  public final AudioResultListener audioSource;
  public final Lazy searchProvider;
  public final SearchUrlHelper voiceSettings;
  /**
   * Set from the query in startRecognition, and cleared by reset only while active. It is logged
   * with the cancel event and passed to the session and to configureRecognizer.
   */
  public String requestId;
  /**
   * Non-null from startRecognizer until reset. The recognizer load callbacks start a session only
   * while it is set.
   */
  public ToggleableListener recognitionTask;
  public SpeechRecognitionSession recognitionSession;
  /**
   * Rebuilt on each startRecognition. It stays null unless the offline-logging conditions hold and
   * the recognizer factory loads.
   */
  public AudioEventListener offlineLogger;
  /**
   * Survives reset, so a later reset can still call configureRecognizer on it.
   */
  public RecognitionController recognizerSession;
  public final SparseArray recognizers;
  public final FutureSource recognizerExecutor;
  /**
   * True from startRecognition until reset. reset plays the no-input sound, reconfigures the
   * recognizer and clears requestId only while this is set.
   */
  public boolean active;
  /**
   * Set together with active, and cleared by reset or when the session gets a combined result. The
   * no-input sound plays only while it is still true.
   */
  public boolean pending;

  private final FlagReader recognizerFactory;
  private final FutureSource grammarExecutor;
  private final SearchSettings preferences;
  private final Lazy detectorProvider;
  public final Lazy endpointerProvider;
  private final Lazy preferenceProvider;
  private final Lazy intentProvider;
  private final Lazy grammarCompilerProvider;
  private final Lazy voiceSettingsProvider;
  private final ExtraDexRegistry resourceProvider;
  private final AudioResultListener audioFactory;
  private final Provider microdetectionProvider;
  private final Lazy resultBuilderProvider;
  private final boolean hotwordEnabled;
  /**
   * Registered with the grammar compiler in startRecognition and removed from it by reset.
   */
  private GrammarCompilationCallback grammarCallback;

  public VoiceSearchController(Context context,
      Clock timeSource,
      TaskRunner taskRunner,
      SearchUrlHelper voiceSettings,
      GsaConfigFlags configFlags,
      HotwordFlagReader hotwordFlagReader,
      Lazy searchProvider,
      FileStore networkState,
      SearchSettings preferences,
      FlagReader recognizerFactory,
      boolean hotwordEnabled,
      Lazy intentProvider,
      AudioResultListener audioSource,
      AudioResultListener audioFactory,
      FutureSource recognizerExecutor,
      FutureSource grammarExecutor,
      Lazy preferenceProvider,
      Lazy endpointerProvider,
      Lazy voiceSettingsProvider,
      Lazy detectorProvider,
      Provider microdetectionProvider,
      Lazy grammarCompilerProvider,
      ExtraDexRegistry resourceProvider,
      Lazy resultBuilderProvider) {
    // sessionIds and recognizers are created here rather than injected, and every session this
    // controller builds shares them.
    mContext = context;
    this.taskRunner = taskRunner;
    this.timeSource = timeSource;
    this.voiceSettings = voiceSettings;
    this.preferences = preferences;
    this.microdetectionProvider = microdetectionProvider;
    this.resultBuilderProvider = resultBuilderProvider;
    this.sessionIds = new ChangeNotifier();
    this.configFlags = configFlags;
    this.experimentFlags = hotwordFlagReader;
    this.searchProvider = searchProvider;
    this.networkState = networkState;
    this.recognizers = new SparseArray<>();
    this.recognizerFactory = recognizerFactory;
    this.recognizerExecutor = recognizerExecutor;
    this.hotwordEnabled = hotwordEnabled;
    this.intentProvider = intentProvider;
    this.audioSource = audioSource;
    this.audioFactory = audioFactory;
    this.grammarExecutor = grammarExecutor;
    this.preferenceProvider = preferenceProvider;
    this.endpointerProvider = endpointerProvider;
    this.voiceSettingsProvider = voiceSettingsProvider;
    this.detectorProvider = detectorProvider;
    this.grammarCompilerProvider = grammarCompilerProvider;
    this.resourceProvider = resourceProvider;
  }

  public final void resetIfActive(boolean playCancelBeep, boolean releaseRecognizer,
      boolean vibrate) {
    // Only an active controller logs event 18 and resets; an idle one is left as it is.
    if (this.active) {
      EventLogger.logEvent(EventLogger.createEvent(18).setRequestId(this.requestId));
      reset(playCancelBeep, releaseRecognizer, vibrate);
    }
  }

  public final void reset(boolean playCancelBeep, boolean releaseRecognizer,
      boolean vibrate) {
    // Teardown of the task, session and grammar callback runs even when inactive; only the block
    // below depends on active.
    if (this.recognitionTask != null) {
      // Clearing the field makes the recognizer load callbacks skip startSession if loading
      // finishes after this reset.
      this.recognitionTask.mActive = false;
      this.recognitionTask = null;
    }

    if (this.recognitionSession != null) {
      // releaseRecognizer is passed through unchanged, and reportError always passes true.
      this.recognitionSession.resetRecognition(releaseRecognizer);
      this.recognitionSession = null;
    }

    if (this.grammarCallback != null) {
      ((RecognitionListener) this.grammarCompilerProvider.get())
          .removeCallback(this.grammarCallback);
      this.grammarCallback = null;
    }

    if (this.active) {
      // pending is false once a combined result has arrived, so the no-input sound plays only for
      // a session that ended without one.
      if (this.pending && playCancelBeep) {
        ((SoundManager) this.endpointerProvider.get()).playNoInput(vibrate);
      }

      if (this.recognizerSession != null) {
        // This has to run before requestId is cleared below, because it is called with the current
        // id.
        this.recognizerSession.configureRecognizer(this.requestId, false,
            true);
      }

      this.requestId = null;
      this.pending = false;
      this.active = false;
    }
  }

  public final void startRecognition(Query query,
      ConnectivityContext connectedContext, RecognitionRequest request) {
    // Network types 0 and 2 count as connected. For any other type, the grammar path depends on
    // the streaming flag or on offline support.
    int networkType = this.networkState.getNetworkType();
    boolean connected = (networkType == 0) || (networkType == 2);
    String voiceLocale =
        ((SpeechSettings) this.voiceSettingsProvider.get()).getLanguage();
    boolean streaming = this.experimentFlags.getBoolean(532);
    this.requestId = query.getRequestIdString();
    this.active = true;
    this.pending = true;

    // When listening can start at once, the offline logger and grammar steps are skipped.
    // Otherwise shouldGetRecognizer also requires offline support for the current locale.
    boolean canStartListening = AudioQueryUtil.canStartListening(
        (SpeechSettings) this.voiceSettingsProvider.get(), connectedContext.isConnected());

    boolean shouldGetRecognizer =
        (!canStartListening)
            && OfflineSupport.isAvailable(this.configFlags, voiceLocale, this.hotwordEnabled);

    // Cleared on every call, so a logger from an earlier request is not carried into this one.
    this.offlineLogger = null;

    // Example: with listening blocked, flag 732 on and AUDIO_HISTORY enabled, the recognizer
    // factory is loaded synchronously. If loadBlocking returns null, a warning is logged and
    // offlineLogger stays null.
    if (!canStartListening && this.experimentFlags.getBoolean(732)
        && this.recognizerFactory.getFlags(FeatureFlag.AUDIO_HISTORY).isEnabled()) {
      RecognizerFactory factory =
          (RecognizerFactory) ExtraDexCallbacks.loadBlocking(this.resourceProvider,
              RecognizerFactory.recognizerLoader);
      if (factory != null) {
        this.offlineLogger = factory.createOfflineSpeechLogger(this.mContext,
            this.taskRunner,
            ((SpeechSettings) this.voiceSettingsProvider.get()).getLanguage(), 2);

        // Records whether the captured audio belongs to this query.
        ExtraDexCallbacks.addFutureCallback(this.grammarExecutor,
            this.taskRunner, new ExtraDexLoadCallback(
                "audio") {
              @Override
              public void onSuccess(Object obj) {
                // The logger is enabled only when the audio controller's last request id equals
                // this query's id.
                boolean audioChanged = ((AudioControl) obj).getLastRequestId() == query.requestId;
                offlineLogger.setEnabled(audioChanged);
              }
            });
      } else {
        Logger2.logWarning("VoiceSearchController",
            "Recognizer dex should have been loaded at this point.");
      }
    }

    // shouldGetRecognizer becomes the handshake argument, which selects the endpointer type and,
    // through it, the grammar kind below.
    SessionParams recognitionContext =
        createRecognitionContext(null, query, connectedContext,
            shouldGetRecognizer);

    // There are three outcomes. A direct start passes connected as false, so startRecognizer calls
    // request.stop(). A voice query goes to grammar compilation when the streaming flag is on, the
    // network counts as connected, or offline recognition is available. Anything else becomes
    // error 65562, which resets the controller.
    if (canStartListening) {
      startRecognizer(request, query, recognitionContext, false);
    } else if (query.isVoiceSearch() && (streaming || connected || shouldGetRecognizer)) {
      this.grammarCallback =
          new GrammarCompilationCallback(this, request, query,
              recognitionContext);

      if (recognitionContext.endpointerType == EndpointerType.VOICE_ACTIONS) {
        ((RecognitionListener) this.grammarCompilerProvider.get())
            .compileGrammar(
                this.grammarCallback, voiceLocale, ResultKind.VOICE_ACTIONS.value);
      } else {
        ((RecognitionListener) this.grammarCompilerProvider.get())
            .compileGrammar(
                this.grammarCallback, voiceLocale, ResultKind.DEFAULT.value);
      }
      // The request is stopped here rather than in startRecognizer, because the compile callback
      // passes true and startRecognizer then skips stop().
      request.stop();
    } else {
      reportError(query, request, new RecognitionErrorException(
          65562));
    }
  }

  final void reportError(Query query, RecognitionRequest requestContext,
      SpeechException exception) {
    // The cancel sound plays unless the query ignores effects or carries BEEP_SUPPRESSED.
    // isBluetooth is passed as the vibrate flag.
    boolean playCancelBeep = !query.ignoresEffects()
        && !query.getBooleanExtra("android.speech.extra.BEEP_SUPPRESSED");
    // Reset runs before the error listener is told, so the listener finds the controller already
    // inactive.
    reset(playCancelBeep, true, query.isBluetooth());
    ErrorReporter.forException(exception).withRequestId(query.requestId).report();
    requestContext.errorListener.onException(exception);
  }

  final void startRecognizer(RecognitionRequest voiceContext, Query query,
      SessionParams recognitionContext,
      boolean connected) {
    // Throws IllegalStateException for a non-voice query, including on startRecognition's direct
    // path, which does not check isVoiceSearch first.
    Preconditions.checkState(query.isVoiceSearch());

    // This controller is passed as both controller arguments. A nonzero audio source flag in the
    // session params sets disableLegacySpam to true.
    this.recognitionSession =
        new SpeechRecognitionSession(this, voiceContext,
            this, this.sessionIds,
            query, (SoundManager) this.endpointerProvider.get(),
            recognitionContext.audioConfig.sourceFlag != 0, this.recognizers,
            this.networkState, this.taskRunner, this.timeSource,
            this.configFlags, this.experimentFlags,
            this.mContext, this.audioSource, this.offlineLogger,
            this.requestId, this.voiceSettings,
            (SearchCore) this.searchProvider.get());

    this.recognitionTask =
        new ToggleableListener(this.recognitionSession);

    // The load callback reads recognitionTask when the recognizer arrives, so a reset in between
    // leaves the session unstarted. Unlike RecognizerReadyCallback, it passes audioSource.
    ExtraDexCallbacks.addFutureCallback(this.recognizerExecutor,
        this.taskRunner, new ExtraDexLoadCallback(
            "recognizer") {
          @Override
          public void onSuccess(Object obj) {
            RecognitionController recogntionControl = (RecognitionController) obj;
            recognizerSession = recogntionControl;
            if (recognitionTask != null) {
              recognizerSession.startSession(
                  recognitionContext, recognitionTask,
                  audioSource);
            }
          }
        });

    // connected is true only from GrammarCompilationCallback, whose request was already stopped in
    // startRecognition.
    if (!connected) {
      voiceContext.stop();
    }
  }

  public final SessionParams createRecognitionContext(
      AudioData micAudio, Query query, ConnectivityContext connectedContext,
      boolean sendHandshakePayload) {
    // Route type 0 is treated as a communication device.
    boolean inCommunicationDevice = ((AudioRouter) this.preferenceProvider.get())
        .getRouteType() == 0;
    MicroDetector detector = (MicroDetector) this.detectorProvider.get();
    // Both MicroDetector providers are read: one supplies its detection callback, and the other
    // supplies detection state, query match and config.
    RecognitionRequestParams params =
        RequestParamsFactory.create(query, this.experimentFlags,
            micAudio, this.audioFactory.takeResult(),
            ((MicroDetector) this.microdetectionProvider.get()).detectionCallback,
            this.timeSource, ((AudioRouter) this.preferenceProvider.get())
                .getStreamType(), detector.isDetectionActive(),
            detector.matchesQuery(query), inCommunicationDevice,
            this.networkState.getNetworkInfo(), this.preferences.getUserSettings(),
            detector.config, false);

    this.voiceSettingsProvider.get();

    // sendHandshakePayload affects only the endpointer type, which then picks the language model
    // and the endpointer params.
    EndpointerType endpointerConfig =
        RecognizerConfig.getEndpointerType(query, sendHandshakePayload);

    SessionParamsFactory factory = (SessionParamsFactory) this.resultBuilderProvider.get();
    boolean hasMicAudio = micAudio != null;
    Optional languageModel = LanguageModelSelector.select(endpointerConfig, this.intentProvider);
    Optional endpointerParams = RecognizerConfig.getEndpointerParams(endpointerConfig);
    int mode = SessionParamsFactory.recognitionModeFor(query);
    // The steps run in a fixed order on one builder. Query and mode come first, then request
    // params and connectivity, then the optional listener, speech context and prompt set (null
    // when absent), and the query extras last.
    SessionParamsBuilder builder = new SessionParamsBuilder();
    factory.applyQuery(builder, query, mode, hasMicAudio, factory.requiresSpokenLanguage(mode));
    factory.applySessionParams(builder, params, query, connectedContext, endpointerConfig, mode);
    factory.applyOptionalParams(builder, (AudioEventListener) factory.sessionSupplier.orNull(),
        (SpeechContext) languageModel.orNull(),
        (PromptSet) endpointerParams.orNull(), endpointerConfig);
    factory.applyExtras(builder, query.extras);
    return builder.build();
  }
}
