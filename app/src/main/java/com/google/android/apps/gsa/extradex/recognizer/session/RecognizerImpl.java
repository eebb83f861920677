/*
 * Runs one speech recognition session at a time, tracked by a state machine with states IDLE (0),
 * LISTENING (1) and STOPPED (2). The three-argument startSession wraps the listener, builds an
 * Endpointer and decoder pipeline, and hands off to the five-argument overload. That overload
 * picks engine types, then waits on the audio session future, whose callback runs beginRecognition
 * to start capture, build or reuse cached engines in SessionDependencies and start them through
 * SessionDefaults. The stored requestId gates every stop, cancel and end call, so calls carrying
 * another id are logged and ignored; resetState clears the session's listener, id, audio and
 * processor state.
 */
package com.google.android.apps.gsa.extradex.recognizer.session;

import com.google.common.base.Strings;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.apps.gsa.extradex.recognizer.EmbeddedRecognizerComponents;
import com.google.android.apps.gsa.extradex.recognizer.MusicDetectorComponents;
import com.google.android.apps.gsa.extradex.recognizer.engine.ClientRecognitionEngine;
import com.google.android.apps.gsa.extradex.recognizer.engine.MicroRecognitionEngine;
import com.google.android.apps.gsa.extradex.recognizer.engine.MusicDetectRecognitionEngine;
import com.google.android.apps.gsa.extradex.recognizer.engine.NetworkRecognitionEngine;
import com.google.android.apps.gsa.extradex.recognizer.engine.RecognitionEngine;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventFactory;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.context.TaskLogContext;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.error.CancelError;
import com.google.android.apps.gsa.shared.speech.error.CodedSpeechError;
import com.google.android.apps.gsa.shared.speech.error.MessageSpeechError;
import com.google.android.apps.gsa.shared.speech.error.NoResultError;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.util.Proxies;
import com.google.android.apps.gsa.shared.util.StateMachine;
import com.google.android.apps.gsa.shared.util.StateMachineBuilder;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio2.AudioSession;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.embedded.language.DefaultLanguageResolver;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.common.collect.Lists;

import java.util.List;
import dagger.Lazy;

public class RecognizerImpl implements RecognitionController {
    /**
     * Indices 0, 1 and 2 name the states; the constructor allows IDLE→LISTENING, LISTENING→IDLE,
     * LISTENING→LISTENING, LISTENING→STOPPED and STOPPED→IDLE.
     */
    private static final String[] STATE_NAMES = {"IDLE", "LISTENING", "STOPPED"};
    /**
     * Assigned only by the audio future callback in startSession, so it is null until the first
     * session arrives; resetState shuts it down unless audio is persisted, but does not set it
     * back to null.
     */
    AudioSession audioSession;
    final AudioCapture audioController;
    private final AudioPreferences settings;
    private final FutureSource handler;
    private RecognitionListener listener;
    private final GsaConfigFlags configFlags;
    private final Lazy errorReporterProvider;
    private final RecognitionResultSource audioSettings;
    private final SessionDefaults processorRunner;
    /**
     * Set by stopListening when flag 755 is on, in place of moving to STOPPED; it lets
     * endRecognition reset from IDLE and stops resetState from stopping the recording, and it is
     * cleared by each reset and each beginRecognition.
     */
    private boolean restartPending;
    /**
     * Utterance id of the current session, or null when none; set at the start of startSession,
     * before any audio exists, and compared by isActiveRequest.
     */
    private String requestId;
    private final TaskRunnerUi uiTaskRunner;
    public final StateMachine stateMachine;
    private final SessionDependencies serviceCache;
    private final RecognizerEngine recognizerEngine;

    public RecognizerImpl(FutureSource handler, AudioCapture audioController, SessionDependencies serviceCache, RecognizerEngine recognizerEngine, TaskRunnerUi uiTaskRunner, Lazy errorReporterProvider, GsaConfigFlags configFlags, SessionDefaults processorRunner, AudioPreferences settings, RecognitionResultSource audioSettings) {
        // The machine starts in state 0 (IDLE); a move outside the listed pairs is not declared,
        // so code checks canTransition or isInState before moving.
        StateMachineBuilder builder = StateMachine.create("RecognizerImpl", STATE_NAMES, 0).addTransition(0, 1).addTransition(1, 0).addTransition(1, 1).addTransition(1, 2).addTransition(2, 0);
        builder.logTransitions = true;
        this.stateMachine = builder.build();
        this.handler = handler;
        this.audioController = audioController;
        this.processorRunner = processorRunner;
        this.serviceCache = serviceCache;
        this.recognizerEngine = recognizerEngine;
        this.uiTaskRunner = uiTaskRunner;
        this.errorReporterProvider = errorReporterProvider;
        this.configFlags = configFlags;
        this.settings = settings;
        this.audioSettings = audioSettings;
    }

    @Override
    public final RecognitionCallbacks getOfflineLanguage(final String requestId) {
        return new RecognitionCallbacks() {
            @Override
            public final void seekTo(long ms) {
                // Moving the capture start is applied only while recording; otherwise the seek is
                // dropped.
                if (audioController.isRecording()) {
                    audioController.setStartMillis(ms);
                }
            }

            @Override
            public final void stopFromCallback() {
                stopListeningForRequest(requestId);
            }

            @Override
            public final void cancelFromCallback() {
                // Cancel passes persistHotwordDetection as true and end passes false; neither
                // keeps the audio session.
                endRecognition(requestId, false, true);
            }

            @Override
            public final void endFromCallback() {
                endRecognition(requestId, false, false);
            }
        };
    }

    @Override
    public final synchronized void startSession(RecognitionRequest request, RecognitionListener listener, AudioResultListener audioResultListener) {
        if (listener != null) {
            RecognitionCallbacks callbacks = getOfflineLanguage(request.utteranceId);
            RecognitionListener proxyListener = (RecognitionListener) Proxies.create(this.uiTaskRunner, RecognitionListener.class, listener);
            RecognitionListener processListener = new RecognitionListenerAdapter(proxyListener, callbacks);
            RecognizerEngine recognizerEngine = this.recognizerEngine;
            RecognitionResultSource audioSettings = recognizerEngine.audioSettings;
            FileStore fileStore = recognizerEngine.fileStore;
            AudioPreferences settings = recognizerEngine.settings;
            GsaConfigFlags flags = recognizerEngine.configFlags;
            Endpointer endpointer = new Endpointer(request, audioSettings, fileStore, settings, flags);
            startSession(request, processListener, audioResultListener, endpointer, RecognizerEngine.createRecognizerPipeline(request, this.processorRunner, endpointer, processListener, this.settings, this.audioSettings, callbacks));
            return;
        }
        Logger2.error("RecognizerImpl", "Cannot start listening with no listener");
    }

    @Override
    public final synchronized void startSession(final RecognitionRequest request, RecognitionListener listener, AudioResultListener audioResultListener, Endpointer endpointer, final Decoder decoder) {
        if (canStartRecognition(request, listener)) {
            try {
                this.requestId = request.utteranceId;
                TaskLogContext.CURRENT.set(new TaskLogContext(this.requestId));
                // Mode 8 is the hotword mode (it adds engine type 4 below) and logs no utterance
                // event; modes 4, 5, 6 and 7 log mode events 2, 3, 5 and 7, and any other mode
                // logs 1.
                if (request.mMode != 8) {
                    EventLogger.log(EventFactory.createUtteranceEvent(request.utteranceId));
                }
                switch (request.mMode) {
                    case 4:
                        EventLogger.log(EventFactory.createModeEvent(2));
                        break;
                    case 5:
                        EventLogger.log(EventFactory.createModeEvent(3));
                        break;
                    case 6:
                        EventLogger.log(EventFactory.createModeEvent(5));
                        break;
                    case 7:
                        EventLogger.log(EventFactory.createModeEvent(7));
                        break;
                    default:
                        EventLogger.log(EventFactory.createModeEvent(1));
                        break;
                }
                // Engine types: 1 local, 2 network, 3 music detection, 4 hotword.
                List<Integer> engineTypes = Lists.newArrayListWithExpectedSize(4);
                if (endpointer.usesLocalEngine(true)) {
                    engineTypes.add(Integer.valueOf(1));
                }
                if (endpointer.usesNetworkEngine()) {
                    engineTypes.add(Integer.valueOf(2));
                }
                // Music detection is added only if flag 975 is off or a detector is available, the
                // request enables it, and the speech config's music detector allows it for mode 2
                // (enabledForVoiceSearch) or mode 8 (enabledForHotword). Example: mode 2, flag 975
                // off, detection requested and enabledForVoiceSearch true gives engine types [..,
                // 3].
                if ((!endpointer.configFlags.getBoolean(975) || endpointer.audioSettings.isMusicDetectorAvailable())
                        && endpointer.request.enableMusicDetection
                        && ((endpointer.request.mMode == 2 && endpointer.getSpeechConfig().musicDetectorConfig != null
                                ? endpointer.getSpeechConfig().musicDetectorConfig.enabledForVoiceSearch : false)
                            || (endpointer.request.mMode == 8 && endpointer.getSpeechConfig().musicDetectorConfig != null
                                ? endpointer.getSpeechConfig().musicDetectorConfig.enabledForHotword : false))) {
                    engineTypes.add(Integer.valueOf(3));
                }
                if (endpointer.request.mMode == 8) {
                    engineTypes.add(Integer.valueOf(4));
                }
                // With no engines the listener gets NoResultError and no audio is requested; the
                // state stays IDLE while requestId stays set.
                if (engineTypes.isEmpty()) {
                    reportError(listener, new NoResultError());
                    return;
                }
                // Runs when the audio future completes, on the path set by addFutureCallback with
                // the UI task runner; it keeps the session for later shutdown and then starts
                // recognition.
                ExtraDexLoadCallback someCallback = new ExtraDexLoadCallback("audio") {
                    @Override
                    public void onSuccess(Object session) {
                        RecognizerImpl.this.audioSession = (AudioSession) session;
                        RecognizerImpl.this.beginRecognition((AudioSession) session, request, listener, decoder, audioResultListener, engineTypes);
                    }
                };

                ExtraDexCallbacks.addFutureCallback(this.handler, this.uiTaskRunner, someCallback);
            } finally {
                // Clearing in finally keeps this request's log context off later work on the same
                // thread, including after an exception or the early return.
                TaskLogContext.CURRENT.set(null);
            }
        }
    }

    /**
     * Returns without acting when requestId is null, which is the case if resetState ran between
     * startSession and the arrival of the audio session.
     */
    final synchronized void beginRecognition(AudioSession audioSession, RecognitionRequest request, RecognitionListener listener, Decoder decoder, AudioResultListener audioResultListener, List<Integer> engineTypes) {
        if (this.requestId != null) {
            try {
                TaskLogContext.CURRENT.set(new TaskLogContext(this.requestId));
                RecognitionRequestParams params = request.params;
                AudioSource source = audioSession.createSource(params, listener);
                // Without an audio source the request fails with a coded error, and the state
                // stays IDLE.
                if (source == null) {
                    reportError(listener, new CodedSpeechError(393244));
                    return;
                }
                if (audioResultListener != null) {
                    // Capture to audioResultListener starts only when a listener was given; a null
                    // request id is passed as an empty string.
                    this.audioController.startRecording(source, params.sampleRate, 20, audioResultListener, Strings.nullToEmpty(this.requestId), 10000, 60000);
                }
                // Moving to LISTENING here is what lets stopListeningForRequest act on this
                // session.
                this.stateMachine.setState(1);
                // The audio session is configured only for a fresh capture, skipped when the
                // request carries a recognition handle or persists audio.
                if (!(params.recognitionHandle != null || params.persistAudio)) {
                    audioSession.configure(params.audioConfig);
                }
                this.listener = listener;
                SessionDefaults processorRunner = this.processorRunner;
                SessionDependencies serviceCache = this.serviceCache;
                // Engines keep the order of engineTypes, and unknown types are skipped. Each
                // engine is built on first use and cached in serviceCache, so later sessions reuse
                // it; the local, network and hotword engines are wrapped by Proxies.create with
                // their own runners, while the music engine gets its runner directly.
                List<Pair<Integer, RecognitionEngine>> engines = Lists.newArrayListWithExpectedSize(engineTypes.size());
                for (Integer engineType : engineTypes) {
                    int type = engineType;
                    switch (type) {
                        case 1:
                            if (serviceCache.localEngine == null) {
                                EmbeddedRecognizerComponents embedded = serviceCache.engineDependencies.embeddedDependencies;
                                serviceCache.localEngine = (RecognitionEngine) Proxies.create(serviceCache.localEngineRunner,
                                        RecognitionEngine.class,
                                        new ClientRecognitionEngine(embedded.modelManager, embedded.audioStore,
                                                embedded.speechLevelSource, embedded.audioSettings,
                                                embedded.backgroundExecutor, embedded.speechLibraryFactory,
                                                new DefaultLanguageResolver()));
                            }
                            engines.add(Pair.create(type, serviceCache.localEngine));
                            continue;
                        case 2:
                            if (serviceCache.networkEngine == null) {
                                RecognizerComponent component = serviceCache.engineDependencies.recognizerComponent;
                                serviceCache.networkEngine = (RecognitionEngine) Proxies.create(serviceCache.networkEngineRunner,
                                        RecognitionEngine.class,
                                        new NetworkRecognitionEngine(component.httpEngine(), component.connectionFactory(),
                                                serviceCache.configFlags, serviceCache.recognizerEngine,
                                                serviceCache.speechSettings, serviceCache.audioSettings, serviceCache.clock));
                            }
                            engines.add(Pair.create(type, serviceCache.networkEngine));
                            continue;
                        case 3:
                            if (serviceCache.musicDetectEngine == null) {
                                MusicDetectorComponents musicDetector = serviceCache.engineDependencies.musicDetectorDependencies;
                                serviceCache.musicDetectEngine = new MusicDetectRecognitionEngine(serviceCache.musicDetectRunner,
                                        musicDetector.resources);
                            }
                            engines.add(Pair.create(type, serviceCache.musicDetectEngine));
                            continue;
                        case 4:
                            if (serviceCache.hotwordEngine == null) {
                                serviceCache.hotwordEngine = (RecognitionEngine) Proxies.create(serviceCache.hotwordEngineRunner,
                                        RecognitionEngine.class,
                                        new MicroRecognitionEngine(serviceCache.engineDependencies.hotwordDependencies.hotwordModels,
                                                serviceCache.engineDependencies.hotwordDependencies.resources,
                                                serviceCache.speechSettings, serviceCache.settings));
                            }
                            engines.add(Pair.create(type, serviceCache.hotwordEngine));
                            continue;
                        default:
                            continue;
                    }
                }
                // Engines, audio source, request and decoder go to the processor runner together;
                // restartPending is cleared afterwards, so a flag-755 restart ends once the new
                // session is running.
                processorRunner.start(engines, source, request, decoder);
                this.restartPending = false;
            } finally {
                TaskLogContext.CURRENT.set(null);
            }
        }
    }

    /**
     * Runs only while a recognition is running (state not 0). A non-hotword request sends
     * CancelError to the current listener, resets and goes ahead. A hotword
     * request is refused with an error, and the current session keeps running.
     */
    private synchronized boolean canStartRecognition(RecognitionRequest request, RecognitionListener listener) {
        if (!this.stateMachine.isInState(0)) {
            try {
                TaskLogContext.CURRENT.set(new TaskLogContext(this.requestId));
                if (request.mMode != 8) {
                    Logger2.error("RecognizerImpl", "Multiple recognitions in progress, the first will be cancelled.");
                    reportError(this.listener, new CancelError());
                    // The old session is torn down with the new request's persistAudio and with
                    // hotword detection kept.
                    resetState(request.params.persistAudio, true);
                    this.stateMachine.exitState(0);
                } else {
                    Logger2.error("RecognizerImpl", "Another recognition in progress, not starting hotword recognition.");
                    // The refusal goes to the new request's listener, not to the running
                    // session's.
                    reportError(listener, new MessageSpeechError("Another recognition in progress", 524299, false));
                    return false;
                }
            } finally {
                TaskLogContext.CURRENT.set(null);
            }
        }
        return true;
    }

    /**
     * The error is reported to the lazily obtained ErrorReporter before the listener is told; the
     * listener must not be null.
     */
    private final void reportError(RecognitionListener listener, SpeechError error) {
        ((ErrorReporter) this.errorReporterProvider.get()).report(error);
        listener.onError(error);
    }

    @Override
    public final synchronized void releaseLanguage(String requestId) {
        // Same path as stopFromCallback: it only stops listening and leaves teardown to a later
        // end or cancel.
        stopListeningForRequest(requestId);
    }

    @Override
    public final synchronized void configureRecognizer(String requestId, boolean persistAudio, boolean persistHotwordDetection) {
        cancelIfActive(requestId, persistAudio, persistHotwordDetection);
    }

    /**
     * Acts only when a session is not IDLE and the id matches; the listener gets onFinish before
     * teardown, because endRecognition clears this.listener.
     */
    private synchronized void cancelIfActive(String requestId, boolean persistAudio, boolean persistHotwordDetection) {
        if (!this.stateMachine.isInState(0) && isActiveRequest(requestId)) {
            try {
                TaskLogContext.CURRENT.set(new TaskLogContext(requestId));
                this.listener.onFinish();
                endRecognition(requestId, persistAudio, persistHotwordDetection);
            } finally {
                TaskLogContext.CURRENT.set(null);
            }
        }
    }

    /**
     * Reached from the end and cancel callbacks and from cancelIfActive; from LISTENING or STOPPED
     * the move to IDLE is declared, and after a flag-755 stop, which already left the state IDLE,
     * restartPending gives the other way in.
     */
    final synchronized void endRecognition(String requestId, boolean persistAudio, boolean persistHotwordDetection) {
        // Resets only the active request, and only when the state can move back to IDLE or (with
        // flag 755) a restart is pending.
        if ((this.stateMachine.canTransition(0) || (this.configFlags.getBoolean(755) && this.restartPending)) && isActiveRequest(requestId)) {
            resetState(persistAudio, persistHotwordDetection);
        }
    }

    /**
     * Clearing listener and requestId makes later callbacks for this session fail isActiveRequest.
     * Recording keeps running when flag 1239 is on and persistAudio is set, or when a flag-755
     * restart is pending; restartPending is cleared last because that check reads it.
     */
    private synchronized void resetState(boolean persistAudio, boolean persistHotwordDetection) {
        if (!this.stateMachine.isInState(0)) {
            this.stateMachine.setState(0);
        }
        this.listener = null;
        this.requestId = null;
        if (!(persistAudio || this.audioSession == null)) {
            this.audioSession.shutdown();
        }
        boolean shouldPersist = this.configFlags.getBoolean(1239) && persistAudio;
        if (!shouldPersist && !(this.configFlags.getBoolean(755) && this.restartPending)) {
            this.audioController.stopRecording();
        }
        this.processorRunner.cancel(persistHotwordDetection);
        this.restartPending = false;
    }

    final synchronized void stopListeningForRequest(String requestId) {
        // Acts only while LISTENING (state 1).
        if (this.stateMachine.isInState(1)) {
            try {
                TaskLogContext.CURRENT.set(new TaskLogContext(requestId));
                // Only the session holding this id is stopped; a stale id is logged by
                // isActiveRequest.
                if (isActiveRequest(requestId)) {
                    stopListening();
                }
            } finally {
                TaskLogContext.CURRENT.set(null);
            }
        }
    }

    /**
     * canTransition(1) holds from LISTENING through its self-transition. With flag 755 the state
     * returns straight to IDLE and restartPending is set, so the next startSession passes
     * canStartRecognition without a CancelError; otherwise the state becomes STOPPED and waits for
     * endRecognition. In both cases the audio session stops listening and capture stops.
     */
    private synchronized void stopListening() {
        if (this.stateMachine.canTransition(1)) {
            if (this.configFlags.getBoolean(755)) {
                this.stateMachine.setState(0);
                this.restartPending = true;
            } else {
                this.stateMachine.setState(2);
            }
            if (this.audioSession != null) {
                this.audioSession.stopListening();
            }
            this.audioController.stopRecording();
        }
    }

    /**
     * A null id never matches; TextUtils.equals compares with the stored id, which may be null.
     * Example: "a" against a stored "b" logs a warning with both ids and returns false.
     */
    private synchronized boolean isActiveRequest(String requestId) {
        if (requestId != null) {
            if (TextUtils.equals(requestId, this.requestId)) {
                return true;
            }
        }
        Logger2.warn("RecognizerImpl", "Supplied requestId [%s] is not the one that is currently active [%s]", requestId, this.requestId);
        return false;
    }
}
