/*
 * Runs voice recognition for queries taken from the shared search state and cleans up after them.
 * When a query flagged with bit 1 arrives, onStateChanged logs it, takes a connectivity snapshot
 * and picks recognitionMode. A nonzero mode builds request params and hands them to an
 * AudioInputLoadCallback on the background executor. Mode 0 passes the query to
 * VoiceSearchController. onStateAdded watches the current query for cancel or stop requests and
 * tears down whichever path owns recognition, and dispose does the same at shutdown. The worker
 * also dispatches a pending LU intent URI and widget-triggered voice search intents.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.voice.VoiceSearchController2;
import com.google.android.apps.gsa.search.core.voice.RecognitionRequest;
import com.google.android.apps.gsa.search.core.voice.SpeechRecognitionSession;
import com.google.android.apps.gsa.search.core.voice.VoiceSearchController;
import com.google.android.apps.gsa.search.core.voice.RecognizerReadyCallback;
import com.google.android.apps.gsa.search.core.service.SearchServiceFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.PumpkinState;
import com.google.android.apps.gsa.search.core.state.RequestTracker;
import com.google.android.apps.gsa.search.core.state.SearchPlateCallbacks;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SpeechResultListener;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StreamParsingState;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.state.VoiceSearchState;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.intent.util.IntentFactory;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.engine.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.listener.ToggleableListener;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechRecognizerSession;
import com.google.android.apps.gsa.speech.engine.callback.AudioQueryUtil;
import com.google.android.apps.gsa.speech.recognition.session.params.RequestParamsFactory;
import com.google.android.apps.gsa.speech.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.session.SessionParams;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.URISyntaxException;
import java.util.Iterator;
import dagger.Lazy;
import javax.inject.Provider;

public class VoiceSearchWorker extends ServiceWorker {
    final ExtraDexRegistry dispatcher;
    final TaskRunner taskRunner;
    private final Marker embeddedConfig;
    private final Lazy hotwordDetectorProvider;
    private final Lazy deviceInfoProvider;
    private final Provider hotwordModelProvider;
    private final AudioState sessionIdProvider;
    private final AudioResultListener audioRecordFactory;
    private final Lazy hotwordExtra;
    private final Lazy intentFactoryProvider;
    private final Lazy recognitionManagerProvider;
    final SearchPlateState sessionFlags;
    private final AudioResultListener audioStreamFactory;
    private final VoiceSearchState pendingIntentHolder;
    private final FutureSource backgroundExecutor;
    private final Lazy connectionProvider;
    // 0: handled by VoiceSearchController, 1: network, 2: embedded, 3: hybrid, 4: push-to-talk
    private int recognitionMode = 1;
    private final Context mContext;
    private final Provider networkStateProvider;
    private final TtsState pendingRequestFuture;
    final HotwordFlagReader speechFlags;
    final SearchState queryState;
    private final ServiceState configStore;
    private final Lazy speechStateProvider;
    private final HotwordController stateManager;
    private final SearchServiceFactory coreService;
    private final DeviceLockState clientInfoProvider;
    private final ActionState stateHolder;
    private final Lazy voiceSettingsProvider;
    private final Lazy voicePreferencesProvider;
    private final Lazy speechSessionProvider;
    private final StreamParsingState clientState;
    private final RequestTracker requestTracker;
    final GsaConfigFlags configFlags;
    private final com.google.android.libraries.clock.Clock loggerProvider;
    private final IntentDispatcher intentLauncher;
    /**
     * Only read and shut down in this class. It is released when a recognizer future has already
     * finished, either on cancel or in dispose.
     */
    AudioSource audioInput;
    SpeechEventListener recognitionListener;
    /**
     * Set together with speechRecognizer in startRecognition, so it is non-null whenever
     * speechRecognizer is. onStateAdded and dispose use isDone() to choose between cancelling the
     * recognizer and shutting down audioInput.
     */
    ListenableFuture recognizerFuture;
    /**
     * Null means VoiceSearchController owns recognition for the current query; the mode 0 path
     * clears it explicitly. Cancel, stop and dispose all branch on this null check.
     */
    SpeechRecognizerSession speechRecognizer;
    private final PumpkinState serviceStatus;
    /**
     * Query.EMPTY marks "no voice query" and is compared by identity. It is replaced on every
     * taken query, including prefetch ones, and reset to EMPTY only when a cancel is handled.
     */
    Query currentQuery;
    private final Lazy requestFactoryProvider;

    /**
     * The constructor only stores dependencies, then processes any intent queued in
     * VoiceSearchState before this worker existed. That call comes last because handleIntent uses
     * queryState, which must already be assigned.
     */
    public VoiceSearchWorker(Context context, ActionState stateHolder, HotwordController stateManager, SearchState queryState, RequestTracker requestTracker, PumpkinState serviceStatus, SearchPlateState sessionFlags, ServiceState configStore, StreamParsingState clientState, TtsState pendingRequestFuture, VoiceSearchState pendingIntentHolder, IntentDispatcher intentLauncher, TaskRunner taskRunner, GsaConfigFlags configFlags, HotwordFlagReader speechFlags,
            DeviceLockState clientInfoProvider, AudioResultListener audioRecordFactory, SearchServiceFactory coreService, Lazy connectionProvider, Lazy deviceInfoProvider, Lazy requestFactoryProvider, Lazy intentFactoryProvider, Lazy voiceSettingsProvider, Lazy speechSessionProvider, Lazy hotwordExtra,
            Lazy voicePreferencesProvider, Provider networkStateProvider, FutureSource backgroundExecutor, com.google.android.libraries.clock.Clock loggerProvider, AudioResultListener audioStreamFactory, Lazy hotwordDetectorProvider, Provider hotwordModelProvider, Lazy speechStateProvider, Lazy recognitionManagerProvider,
            ExtraDexRegistry dispatcher, Marker embeddedConfig, AudioState sessionIdProvider) {
        super(33);
        this.mContext = context;
        this.stateHolder = stateHolder;
        this.stateManager = stateManager;
        this.queryState = queryState;
        this.requestTracker = requestTracker;
        this.serviceStatus = serviceStatus;
        this.sessionFlags = sessionFlags;
        this.configStore = configStore;
        this.clientState = clientState;
        this.pendingRequestFuture = pendingRequestFuture;
        this.pendingIntentHolder = pendingIntentHolder;
        this.intentLauncher = intentLauncher;
        this.taskRunner = taskRunner;
        this.configFlags = configFlags;
        this.speechFlags = speechFlags;
        this.clientInfoProvider = clientInfoProvider;
        this.audioRecordFactory = audioRecordFactory;
        this.currentQuery = Query.EMPTY;
        this.coreService = coreService;
        this.connectionProvider = connectionProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.voiceSettingsProvider = voiceSettingsProvider;
        this.speechSessionProvider = speechSessionProvider;
        this.hotwordExtra = hotwordExtra;
        this.voicePreferencesProvider = voicePreferencesProvider;
        this.networkStateProvider = networkStateProvider;
        this.backgroundExecutor = backgroundExecutor;
        this.loggerProvider = loggerProvider;
        this.audioStreamFactory = audioStreamFactory;
        this.hotwordDetectorProvider = hotwordDetectorProvider;
        this.hotwordModelProvider = hotwordModelProvider;
        this.speechStateProvider = speechStateProvider;
        this.recognitionManagerProvider = recognitionManagerProvider;
        this.dispatcher = dispatcher;
        this.embeddedConfig = embeddedConfig;
        this.sessionIdProvider = sessionIdProvider;
        handlePendingIntent();
    }

    /**
     * Reads configStore.clientConfig on every call instead of caching it, so logging and new
     * recognition helpers see whatever ServiceState currently holds.
     */
    private final ClientConfig getClientConfig() {
        return this.configStore.clientConfig;
    }

    @Override
    public final void onStateAdded(StateEvent state) {
        if (this.currentQuery != Query.EMPTY) {
            if (this.queryState.isCancelled(this.currentQuery)) {
                Query searchQuery = this.queryState.query;
                Query voiceQuery = this.currentQuery;
                // Because && binds tighter than ||, a retry plays the sound on its own. For
                // example, a retried follow-on query gives true, while a follow-on without a retry
                // gives false.
                boolean playSound = !searchQuery.isFollowOn() && !searchQuery.isContinuation() && !this.stateHolder.hasPendingAction()
                        && !this.sessionFlags.suppressBeep && !voiceQuery.getBooleanExtra("android.speech.extra.BEEP_SUPPRESSED")
                        || this.queryState.isRetrying();
                // No worker-owned recognizer exists, so the controller is reset instead.
                if (this.speechRecognizer == null) {
                    VoiceSearchController recognitionManager = (VoiceSearchController) this.recognitionManagerProvider.get();
                    Query pendingQuery = this.currentQuery;
                    // Throws IllegalStateException if currentQuery is a sentinel value.
                    Preconditions.checkState(!pendingQuery.isSentinel());
                    // Whether the query has already been committed.
                    boolean committed = false;
                    // Compares commit ids against every committed bundle. With an empty list,
                    // committed stays false, so resetIfActive receives true as its second
                    // argument.
                    Iterator iterator = this.queryState.committedBundles.iterator();
                    while (iterator.hasNext()) {
                        if (SearchState.queryFromBundle((Bundle) iterator.next()).getCommitId() == pendingQuery.getCommitId()) {
                            committed = true;
                            break;
                        }
                    }
                    recognitionManager.resetIfActive(playSound, !committed, this.sessionIdProvider.getAudioRoute());
                } else if (!this.recognizerFuture.isDone()) {
                    // KEEP_OPEN is used only when flag 1239 is on, follow-on is enabled and the
                    // search query is a follow-on or continuation. Otherwise the session is
                    // closed.
                    boolean keepOpen = this.speechFlags.getBoolean(1239) && this.queryState.isFollowOnEnabled() && (searchQuery.isFollowOn() || searchQuery.isContinuation());
                    this.speechRecognizer.cancel(keepOpen ? CancelSignal.KEEP_OPEN : CancelSignal.CLOSE);
                    if (playSound) {
                        ((SoundManager) this.speechSessionProvider.get()).playNoInput(this.sessionIdProvider.getAudioRoute());
                    }
                } else if (this.audioInput != null) {
                    this.audioInput.shutdown();
                }
                // Clearing currentQuery here makes later state events ignore this query until the
                // next one is taken.
                this.sessionFlags.setMode(9);
                this.currentQuery = Query.EMPTY;
            } else if (this.queryState.isStopRequested(this.currentQuery)) {
                if (this.speechRecognizer != null) {
                    this.speechRecognizer.stopListening();
                } else {
                    VoiceSearchController recognitionManager2 = (VoiceSearchController) this.recognitionManagerProvider.get();
                    // The controller is asked to stop only while it is marked active, using its
                    // own stored requestId. An inactive controller is left untouched.
                    if (recognitionManager2.active) {
                        EventLogger.logEvent(17);
                        if (recognitionManager2.recognizerSession != null) {
                            recognitionManager2.recognizerSession.stopListening(recognitionManager2.requestId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one recognizer from recognitionMode. Every branch gets a fresh bundle from
     * bundleHelper, the query, the connectivity context, the listener and a new
     * VoiceSearchController2. Network, push-to-talk and hybrid also get a SpeechResultListener
     * tied to clientState and queryState. Embedded and hybrid receive embeddedConfig, and
     * push-to-talk receives the taskRunner.
     */
    final void startRecognition(RecognizerFactory recognizerFactory, Query query, ConnectivityContext contextParams, SpeechEventListener sessionEvaluationListener) {
        if (this.recognitionMode == 1) {
            this.speechRecognizer = recognizerFactory.createNetworkSpeechieVoiceSearch(this.coreService.bundleHelper.createBundle(), query, contextParams, sessionEvaluationListener, new SpeechResultListener(query, this.clientState, this.queryState), createRecognitionHelper(query));
        } else if (this.recognitionMode == 2) {
            this.speechRecognizer = recognizerFactory.createEmbeddedSpeechieVoiceSearch(this.coreService.bundleHelper.createBundle(), query, this.embeddedConfig, contextParams, sessionEvaluationListener, createRecognitionHelper(query));
        } else if (this.recognitionMode == 4) {
            this.speechRecognizer = recognizerFactory.createPushToTalkSpeechieVoiceSearch(this.coreService.bundleHelper.createBundle(), this.taskRunner, query, contextParams, sessionEvaluationListener, new SpeechResultListener(query, this.clientState, this.queryState), createRecognitionHelper(query));
        } else {
            this.speechRecognizer = recognizerFactory.createHybridSpeechieVoiceSearch(this.coreService.bundleHelper.createBundle(), query, this.embeddedConfig, contextParams, sessionEvaluationListener, new SpeechResultListener(query, this.clientState, this.queryState), createRecognitionHelper(query));
        }
        // The stored future lets onStateAdded and dispose tell a running recognizer from a
        // finished one. onStart is called only after listening has been requested.
        this.recognizerFuture = this.speechRecognizer.startListening();
        // Listening starts for the query, as VoiceSearchController's request tells its listener.
        sessionEvaluationListener.onStart();
    }

    @Override
    public void onStateChanged(StateEvent state) {
        if (state.hasAnyFlag(274877906944L)) {
            handlePendingIntent();
        }
        if (state.hasAnyFlag(1L)) {
            // takeQuery returns null when no query is waiting for "voicesearch", and then nothing
            // in this block runs.
            Query query = this.queryState.takeQuery("voicesearch");
            if (query != null) {
                this.currentQuery = query;
                // Prefetch queries become currentQuery but start no recognition and log nothing.
                if (!query.isPrefetch()) {
                    // Retried queries skip the start event, so a query is logged only once across
                    // retries.
                    if (!query.isRetry()) {
                        // The first matching source check wins, defaulting to 20. For example, a
                        // query that is both from typing and from a widget logs 177 because typing
                        // is checked first.
                        int eventType = 20;
                        if (query.isFromTyping()) {
                            eventType = 177;
                        } else if (query.isFromSerpClick()) {
                            eventType = 486;
                        } else if (query.isFromExternalApp()) {
                            eventType = 174;
                        } else if (query.isFromWidget()) {
                            eventType = 175;
                        }
                        EventLogger.log(EventLogger.createEvent(eventType).setDeviceState(this.clientInfoProvider.getLockState()).setClientInfo(EventLogger.createClientInfo(getClientConfig().clientType, query.getTriggerType(), query.getInputMode(), this.configStore.gmmNavigatingInForeground)).setRequestId(query.getRequestIdString()).setTriggerType(query.getTriggerType()).setRouteType(((AudioRouter) this.voiceSettingsProvider.get()).getRouteType()));
                    }
                    // One snapshot is used for request tracking, mode selection and the
                    // recognition request, so all three see the same connectivity.
                    ConnectivitySnapshot connectivitySnapshot = (ConnectivitySnapshot) this.networkStateProvider.get();
                    this.requestTracker.trackConnectivity(connectivitySnapshot, query.connectivityContext);
                    boolean isConnected = connectivitySnapshot.isConnected();
                    boolean canStartListening = AudioQueryUtil.canStartListening((RecognitionResultSource) this.voicePreferencesProvider.get(), isConnected);
                    RecognitionResultSource recognitionResultSource = (RecognitionResultSource) this.voicePreferencesProvider.get();
                    // True only when the query allows offline recognition and listening cannot
                    // start with the current connectivity. That makes it exclusive with
                    // canStartListening below.
                    boolean offlineRequired = query.allowsOfflineRecognition() && !AudioQueryUtil.canStartListening(recognitionResultSource, isConnected);
                    HotwordFlagReader hotwordFlagReader = this.speechFlags;
                    // Queries that are not hands-free use push-to-talk regardless of connectivity
                    // or flags.
                    if (!query.isHandsFree()) {
                        this.recognitionMode = 4;
                    } else {
                        boolean useNetwork = canStartListening && hotwordFlagReader.getBoolean(693);
                        boolean useEmbedded = offlineRequired && hotwordFlagReader.getBoolean(941);
                        // Worked cases: useNetwork with flag 1104 on gives 3. useNetwork with 1104
                        // off gives 1. Only useEmbedded gives 2. Neither gives 0, which hands
                        // recognition to VoiceSearchController.
                        this.recognitionMode = (useNetwork || useEmbedded) ? useNetwork ? hotwordFlagReader.getBoolean(1104) ? 3 : 1 : 2 : 0;
                    }
                    if (this.recognitionMode != 0) {
                        // The listener is stored on the worker and also passed to the deferred
                        // callback, so both refer to the same SearchPlateCallbacks instance.
                        this.recognitionListener = new SearchPlateCallbacks(query, this.sessionFlags);
                        SpeechEventListener speechEventListener = this.recognitionListener;
                        // True only when the router reports route type 0.
                        boolean isDefaultRoute = ((AudioRouter) this.voiceSettingsProvider.get()).getRouteType() == 0;
                        // When the query carries no audio, orNull passes null into the params
                        // below.
                        Optional queryAudio = AudioQueryUtil.getQueryAudio(query, this.audioRecordFactory);
                        // Collects every input the recognizer needs in one params object: the
                        // query's audio, the stream listener's result, hotword detection state,
                        // stream type, network info and user settings.
                        RecognitionRequestParams create = RequestParamsFactory.create(query, this.speechFlags, (AudioData) queryAudio.orNull(), this.audioStreamFactory.takeResult(), ((MicroDetector) this.hotwordModelProvider.get()).detectionCallback, this.loggerProvider, ((AudioRouter) this.voiceSettingsProvider.get()).getStreamType(), ((MicroDetector) this.hotwordDetectorProvider.get()).isDetectionActive(), ((MicroDetector) this.hotwordDetectorProvider.get()).matchesQuery(query), isDefaultRoute, ((FileStore) this.connectionProvider.get()).getNetworkInfo(), ((SearchSettings) this.deviceInfoProvider.get()).getUserSettings(), ((MicroDetector) this.hotwordDetectorProvider.get()).config, false);
                        // The callback runs on taskRunner once backgroundExecutor's future
                        // completes. It receives this worker together with the params, query,
                        // listener and snapshot.
                        ExtraDexCallbacks.addFutureCallback(this.backgroundExecutor, this.taskRunner, new AudioInputLoadCallback(this, "audio", create, query, speechEventListener, connectivitySnapshot));
                    } else {
                        // Clearing the worker-owned recognizer state makes onStateAdded and
                        // dispose route cancel, stop and teardown through VoiceSearchController.
                        this.speechRecognizer = null;
                        this.recognitionListener = null;
                        this.recognizerFuture = null;
                        VoiceSearchController recognitionManager = (VoiceSearchController) this.recognitionManagerProvider.get();
                        // This request gets its own SearchPlateCallbacks, which is not stored in
                        // recognitionListener.
                        RecognitionRequest request = new RecognitionRequest(query, new SearchPlateCallbacks(query, this.sessionFlags), new SpeechResultListener(query, this.clientState, this.queryState), createRecognitionHelper(query));
                        // An active controller is warned about and reset before the new request
                        // replaces its state.
                        if (recognitionManager.active) {
                            Logger2.w("VoiceSearchController", "Recognition already in progress!", new Object[0]);
                            recognitionManager.reset(false, true, query.getAudioRoute());
                        }
                        if (query.hasHotwordAudio()) {
                            // takeResult is called before the id check. Captured hotword audio is
                            // reused only when it exists and matches query.hotwordAudioId;
                            // otherwise the controller records fresh audio through
                            // startRecognition.
                            AudioData audioData = recognitionManager.audioSource.takeResult();
                            if (audioData != null && recognitionManager.audioSource.hasResult(query.hotwordAudioId)) {
                                // Recognize from the audio already captured with the hotword.
                                recognitionManager.requestId = query.getRequestIdString();
                                SessionParams recognizerParams = recognitionManager.createRecognitionContext(audioData, query, connectivitySnapshot, false);
                                // The session is built directly from the controller's own fields,
                                // and the controller's requestId is set first so the session picks
                                // it up.
                                recognitionManager.recognitionSession = new SpeechRecognitionSession(recognitionManager, request, recognitionManager, recognitionManager.sessionIds,
                                        query, (SoundManager) recognitionManager.endpointerProvider.get(), false, recognitionManager.recognizers, recognitionManager.networkState, recognitionManager.taskRunner, recognitionManager.timeSource, recognitionManager.configFlags,
                                        recognitionManager.experimentFlags, recognitionManager.mContext, recognitionManager.audioSource, recognitionManager.offlineLogger, recognitionManager.requestId, recognitionManager.voiceSettings,
                                        (SearchCore) recognitionManager.searchProvider.get());
                                recognitionManager.recognitionTask = new ToggleableListener(recognitionManager.recognitionSession);
                                // Marking the controller active lets later cancel, stop and reset
                                // calls in this worker reach it. pending is set as well.
                                recognitionManager.active = true;
                                recognitionManager.pending = true;
                                // A request id mismatch is only logged at debug level and does not
                                // stop recognition.
                                if (!query.getRequestIdString().equals(recognitionManager.recognitionSession.requestId)) {
                                    Logger2.d("VoiceSearchController", "inconsistent request id. Query: %s listener: %s",
                                            query.getRequestIdString(), recognitionManager.recognitionSession.requestId);
                                }
                                EventLogger.log(EventLogger.createEvent(597).setRequestId(query.getRequestIdString()));
                                // onStart is signalled before the recognizer is ready.
                                // RecognizerReadyCallback receives the prepared params when
                                // recognizerExecutor's future completes.
                                request.recognizer.onStart();
                                ExtraDexCallbacks.addFutureCallback(recognitionManager.recognizerExecutor, recognitionManager.taskRunner, new RecognizerReadyCallback(recognitionManager, "recognizer", recognizerParams));
                            } else {
                                recognitionManager.startRecognition(query, connectivitySnapshot, request);
                            }
                        } else {
                            recognitionManager.startRecognition(query, connectivitySnapshot, request);
                        }
                    }
                }
            }
        }
        // LU intent dispatch is considered only for events carrying flag 8 or flag 2.
        if (!state.hasAnyFlag(8L) && !state.hasAnyFlag(2L)) {
            return;
        }
        // Waits until pendingRequestFuture has completed, so a URI stored earlier stays in
        // ActionState until then.
        if (this.pendingRequestFuture.isDone()) {
            ActionState actionState = this.stateHolder;
            String uri;
            // Take-and-clear: the URI is removed and listeners notified only when one existed, so
            // each URI is dispatched at most once.
            if (actionState.pendingLuIntentUri == null) {
                uri = null;
            } else {
                uri = actionState.pendingLuIntentUri;
                actionState.pendingLuIntentUri = null;
                actionState.notifyChanged();
            }
            if (uri != null) {
                // The URI was already cleared above, so a cancelled query discards it for good.
                if (this.currentQuery == Query.EMPTY) {
                    Logger2.i("VoiceSearchWorker", "Query cancelled, dropping LU-based intent");
                    return;
                }
                try {
                    // A malformed URI is logged and swallowed, so one bad URI does not break state
                    // handling.
                    this.intentLauncher.dispatch(((SearchUrlHelper) this.intentFactoryProvider.get()).createIntentFromUri(Uri.parse(uri)));
                } catch (URISyntaxException e) {
                    Logger2.e("VoiceSearchWorker", "Bad LU URI: %s", uri);
                }
            }
        }
    }

    /**
     * Takes and clears the intent held in VoiceSearchState, notifying listeners after clearing.
     * The intent is consumed even when handleIntent rejects it and returns false.
     */
    private final void handlePendingIntent() {
        VoiceSearchState voiceSearchState = this.pendingIntentHolder;
        Intent pendingIntent;
        if (voiceSearchState.pendingIntent != null) {
            pendingIntent = voiceSearchState.pendingIntent;
            voiceSearchState.pendingIntent = null;
            if (voiceSearchState.pendingIntent == null) {
                voiceSearchState.notifyChanged();
            }
        } else {
            pendingIntent = null;
        }
        if (pendingIntent != null) {
            handleIntent(pendingIntent);
        }
    }

    @Override
    public final void dispose() {
        this.queryState.finishQuery(this.currentQuery, true);
        ((RecognitionListener) this.speechStateProvider.get()).reset();
        if (this.speechRecognizer == null) {
            ((VoiceSearchController) this.recognitionManagerProvider.get()).resetIfActive(true, true, this.sessionIdProvider.getAudioRoute());
        } else if (this.recognizerFuture.isDone()) {
            if (this.audioInput != null) {
                this.audioInput.shutdown();
            }
        } else {
            this.speechRecognizer.cancel(CancelSignal.CLOSE);
        }
        if (!this.serviceStatus.hasActionToShow()) {
            this.sessionFlags.setMode(6);
        }
    }

    /**
     * A new helper is built on every call, so each recognizer or controller request gets its own
     * instance bound to that query.
     */
    private final VoiceSearchController2 createRecognitionHelper(Query query) {
        return new VoiceSearchController2((FileStore) this.connectionProvider.get(), this.mContext, query, this.audioRecordFactory, this.queryState, this.sessionFlags, this.stateHolder, this.stateManager, getClientConfig(), this.pendingRequestFuture, (RecognitionResultSource) this.voicePreferencesProvider.get(), this.taskRunner, (PrefetchThrottle) this.requestFactoryProvider.get(), this.hotwordExtra);
    }

    @Override
    public final boolean handleIntent(Intent launchIntent) {
        if (launchIntent == null || !"com.google.android.search.core.action.VOICE_SEARCH_TRIGGERED_ON_WIDGET".equals(launchIntent.getAction())) {
            return false;
        }
        String source = IntentFactory.getSourceOrDefault(launchIntent, "and/gsa/widget/mic");
        Query query = Query.EMPTY.buildUpon().withEntryPoint(3).withSource("and/gsa/widget", source);
        // The event is reported before startQuery, so it precedes the new query in queryState.
        this.queryState.reportEvent(100L, 1L, null, 0, null);
        this.queryState.startQuery(query);
        return true;
    }

    @Override
    public void dump(Dumper dumpable) {
        super.dump(dumpable);
        dumpable.forKey("voice search locale").dumpValue(Redactable.nonSensitive(((RecognitionResultSource) this.voicePreferencesProvider.get()).getLocale()));
    }
}
