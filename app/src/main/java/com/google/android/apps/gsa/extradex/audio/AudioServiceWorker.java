/*
 * Adjusts audio routing, stream volume and speech-level forwarding as search state changes. The
 * constructor registers a TrackStateListener with the sound manager and usually routes once.
 * onStateChanged reroutes on every event, raises a quiet stream for an active audio query and
 * restores it once the state goes inactive, and rebinds the active client's speech level callback
 * when the level is marked dirty. updateAudioRouting maps the current query to a connection type,
 * a microphone type and an optional AudioRouteListener. dispose clears mStarted before routing
 * once more, so that last call takes the idle path, and then unregisters the listener.
 */
package com.google.android.apps.gsa.extradex.audio;

import android.media.AudioManager;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.SpeechLevelCallback;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;

public class AudioServiceWorker extends ServiceWorker {
    private final TrackStateListener listener;
    final TaskRunnerUi taskRunner;
    private final ServiceState uiState;
    private final SoundManager listenerRegistry;
    private final AudioRouter audioRouter;
    private final AudioManager audioManager;
    private final AudioSessionConfig deviceSelector;
    private final LegacySearchController hotwordService;
    private final GsaConfigFlags configFlags;
    private final SpeechLevelSource mSpeechLevelSource;
    private SpeechLevelCallback speechLevelListener;
    /**
     * True while this worker has raised a stream's volume and still owes a restore; savedVolume
     * and savedStreamType hold what to restore.
     */
    private boolean volumeAdjusted;
    final AudioState stateSource;
    final TtsState stateStore;
    final SearchState queryState;
    /**
     * Set in the constructor and cleared by dispose; while false, updateAudioRouting takes the
     * idle branch.
     */
    private boolean mStarted;
    private int savedVolume;
    private int savedStreamType;

    public AudioServiceWorker(AudioState stateSource, TtsState stateStore, SearchState queryState,
            ServiceState uiState, TaskRunnerUi taskRunner, AudioManager audioManager,
            SpeechLevelSource mSpeechLevelSource, LegacySearchController hotwordService,
            AudioSessionConfig deviceSelector, GsaConfigFlags flags, AudioRouter audioRouter,
            SoundManager listenerRegistry) {
        super(4);
        this.stateSource = stateSource;
        this.stateStore = stateStore;
        this.queryState = queryState;
        this.uiState = uiState;
        this.audioRouter = audioRouter;
        this.listenerRegistry = listenerRegistry;
        this.taskRunner = taskRunner;
        this.listener = new TrackStateListener(this);
        this.listenerRegistry.addListener(this.listener);
        this.audioManager = audioManager;
        this.deviceSelector = deviceSelector;
        this.configFlags = flags;
        this.mSpeechLevelSource = mSpeechLevelSource;
        this.hotwordService = hotwordService;
        this.mStarted = true;
        // Initial routing is skipped when config flag 1024 is set; onStateChanged routes on every
        // event either way.
        if (!this.configFlags.getBoolean(1024)) {
            updateAudioRouting();
        }
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        updateAudioRouting();
        boolean isActive = this.stateSource.isActive();
        int currentVolume;
        // When the state turns inactive after a raise, the saved volume is restored only if the
        // stream still sits at half its maximum, so a volume changed in the meantime is kept; the
        // flag clears either way.
        if (this.volumeAdjusted) {
            int streamMaxVolume;
            if (!isActive) {
                streamMaxVolume = audioManager.getStreamMaxVolume(this.savedStreamType) / 2;
                if (audioManager.getStreamVolume(this.savedStreamType) == streamMaxVolume) {
                    audioManager.setStreamVolume(this.savedStreamType, this.savedVolume, 0);
                }
                this.volumeAdjusted = false;
            }
        } else if (isActive && this.queryState.query.isAudioQuery()) {
            int streamType = audioRouter.getStreamType();
            currentVolume = audioManager.getStreamMaxVolume(streamType) / 4;
            int streamVolume = audioManager.getStreamVolume(streamType);
            if (streamVolume < currentVolume) {
                currentVolume = audioManager.getStreamMaxVolume(streamType) / 2;
                this.savedVolume = streamVolume;
                audioManager.setStreamVolume(streamType, currentVolume, 0);
                this.volumeAdjusted = true;
                this.savedStreamType = streamType;
            }
        }
        audioRouter.setSpeechFocus(this.uiState.clientConfig.isVoiceEnabled());
        // The dirty flag is read and cleared together, so each change rebinds once; the old
        // callback is removed before the active client's callback, if any, is added, so this
        // worker keeps at most one registered.
        if (stateEvent.hasAnyFlag(64L)) {
            boolean speechLevelDirty = this.stateSource.speechLevelDirty;
            this.stateSource.speechLevelDirty = false;
            if (speechLevelDirty) {
                if (this.speechLevelListener != null) {
                    this.mSpeechLevelSource.removeCallback(this.speechLevelListener);
                    this.speechLevelListener = null;
                }
                if (this.hotwordService.hasActiveClient()) {
                    this.speechLevelListener = this.hotwordService.activeClient.speechLevelCallback;
                    if (this.speechLevelListener != null) {
                        this.mSpeechLevelSource.addCallback(this.speechLevelListener);
                    }
                }
            }
        }
    }

    @Override
    public final void dispose() {
        this.mStarted = false;
        // With mStarted false this takes the idle branch: no route listener, microphone type 1 and
        // connection type 3.
        updateAudioRouting();
        this.listenerRegistry.removeListener(this.listener);
    }

    public final void updateAudioRouting() {
        // Defaults used unless a branch below overrides them: connection type 3, with speech
        // active.
        int connectionType = 3;
        boolean inactive = false;
        boolean speechActive = true;
        int defaultMicrophoneType;
        // Config flag 502 selects microphone type 3 as the default for configured sessions and
        // spoken queries; otherwise the default is 2.
        if (this.configFlags.getBoolean(502)) {
            defaultMicrophoneType = 3;
        } else {
            defaultMicrophoneType = 2;
        }
        int inputMicrophoneType;
        AudioRouteListener routeListener;
        if (this.mStarted && this.stateSource.isActive()) {
            Query query = this.queryState.query;
            routeListener = new AudioRouteListener(this, query);
            int queryType = -1;
            // The stream volume type comes from the first matching query kind: voice 4, TTS 5,
            // typed 0, spoken 3, recognized 2, and any other non-empty query -1; an empty query
            // makes no call.
            if (query.isVoice()) {
                queryType = 4;
                this.audioRouter.setStreamVolume(queryType);
            } else if (query.wantsTts()) {
                queryType = 5;
                this.audioRouter.setStreamVolume(queryType);
            } else if (query.isTyped()) {
                queryType = 0;
                this.audioRouter.setStreamVolume(queryType);
            } else if (query.isSpoken()) {
                queryType = 3;
                this.audioRouter.setStreamVolume(queryType);
            } else if (query.isRecognized()) {
                queryType = 2;
                this.audioRouter.setStreamVolume(queryType);
            } else if (!query.isEmpty()) {
                this.audioRouter.setStreamVolume(queryType);
            }
            int fallbackConnectionType;
            // A configured session config uses the default microphone with fallback connection 1;
            // otherwise microphone 0 with fallback 2.
            if (this.deviceSelector.isConfigured()) {
                inputMicrophoneType = defaultMicrophoneType;
                fallbackConnectionType = 1;
            } else {
                inputMicrophoneType = 0;
                fallbackConnectionType = 2;
            }
            // Empty or cancelled queries return here, after the stream volume step but without
            // touching speech activity or routing, so the previous route stays in place.
            if (query.isEmpty() || this.queryState.isCancelled(query)) {
                return;
            }
            // Local typed queries and external queries from the recognition service package use
            // microphone 1, no listener, and keep connection type 3.
            if (query.isTyped() && query.isLocal()) {
                routeListener = null;
                inputMicrophoneType = 1;
            } else if (query.isExternal() && query.sourcePackage.equals("google-recognition-service")) {
                routeListener = null;
                inputMicrophoneType = 1;
            } else if (!isHotwordQuery(query) && !query.isRecognized() && !query.isTyped()) {
                if (query.isSpoken()) {
                    inputMicrophoneType = defaultMicrophoneType;
                    connectionType = 0;
                } else if (query.isAudioQuery() && !query.recognizedOffline) {
                    if (query.isVoice()) {
                        inputMicrophoneType = 1;
                        connectionType = 2;
                    } else {
                        connectionType = fallbackConnectionType;
                    }
                } else if (this.uiState.clientConfig.isVoiceEnabled() && query.recognizedOffline) {
                    routeListener = null;
                    inputMicrophoneType = 1;
                    connectionType = 2;
                } else {
                    connectionType = fallbackConnectionType;
                }
            } else {
                // Phone-call, dictated, recognized and non-local typed queries get microphone 1 on
                // connection 2 with no listener. Speech is marked inactive only when flag 1066 is
                // set and the query is a phone call or dictated, so a plain non-local typed query
                // keeps speech active.
                speechActive = !this.configFlags.getBoolean(1066) || !isHotwordQuery(query) ? true : inactive;
                routeListener = null;
                inputMicrophoneType = 1;
                connectionType = 2;
            }
        } else {
            // Idle or disposed: no listener, and microphone 1 on the default connection 3.
            routeListener = null;
            inputMicrophoneType = 1;
        }
        this.audioRouter.setSpeechActive(speechActive);
        this.audioRouter.startRouting(connectionType, inputMicrophoneType, routeListener);
    }

    private final boolean isHotwordQuery(Query query) {
        // True for phone-call or dictated queries; used both to pick the routing branch and for
        // the flag 1066 check.
        return query.isPhoneCall() || query.isDictated();
    }
}
