/*
 * Reacts to search state events by deciding what the device should speak, then drives the TTS
 * playback controller. onStateChanged runs three steps in order. First it chooses a spoken error,
 * a no-speech prompt, a cancellation or an action response for the current query. Next it starts
 * TTS for an external notification request. Last, on events carrying flag 8, it picks a synthesis
 * mode and starts local, network or S3 playback. lastQuery and lastDecision stop the same query or
 * card decision from being spoken twice across events. Added states and disposal both stop
 * playback that TtsState has marked as pending stop.
 */
package com.google.android.apps.gsa.extradex.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.tts.TtsPlaybackController;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.search.actions.proto.ActionArgument;
import javax.inject.Provider;

public class TtsWorker extends ServiceWorker {
    /**
     * Query most recently spoken for by the error, no-speech or notification path. It is compared
     * by reference, so while a query stays here none of those paths speaks for it again.
     */
    private Query lastQuery;
    /**
     * Card decision last acted on, compared by reference with the action state's decision.
     */
    private CardDecision lastDecision;
    private final SearchState queryState;
    /**
     * Package-visible, as is uiTaskRunner, so the listener runnables can queue and deliver query
     * cancellations.
     */
    final TtsState ttsController;
    private final ActionState actionState;
    private final ServiceState clientState;
    private final Context mContext;
    private final GsaConfigFlags configFlags;
    private final SharedPreferences preferences;
    final TaskRunnerUi uiTaskRunner;
    /**
     * Fetched lazily with get() and cast at use: the settings provider to AudioRouter, the manager
     * provider to TtsPlaybackController, the engine provider to TtsAudioPlayer and the error
     * reporter provider to ErrorReporter.
     */
    private final Provider ttsSettingsProvider;
    private final Provider ttsManagerProvider;
    private final Provider ttsEngineProvider;
    private final Provider errorReporterProvider;
    /**
     * Fallback value for the ttsMode preference, read from resources once at construction.
     */
    private final String defaultTtsMode;
    /**
     * Supplies the audio request context passed with each synthesis start.
     */
    private final AudioState requestContext;

    public TtsWorker(SearchState queryState, TtsState ttsController, ActionState actionState,
            ServiceState clientState, Context mContext,
            GsaConfigFlags configFlags, SharedPreferences preferences, TaskRunnerUi uiTaskRunner,
            Provider ttsSettingsProvider,
            Provider ttsManagerProvider, Provider ttsEngineProvider,
            Provider errorReporterProvider, AudioState requestContext) {
        super(31);
        this.queryState = queryState;
        this.ttsController = ttsController;
        this.actionState = actionState;
        this.clientState = clientState;
        this.mContext = mContext;
        this.configFlags = configFlags;
        this.preferences = preferences;
        this.uiTaskRunner = uiTaskRunner;
        this.ttsSettingsProvider = ttsSettingsProvider;
        this.ttsManagerProvider = ttsManagerProvider;
        this.ttsEngineProvider = ttsEngineProvider;
        this.errorReporterProvider = errorReporterProvider;
        defaultTtsMode = mContext.getString(R.string.prefDefault_ttsMode);
        this.requestContext = requestContext;
    }

    @Override
    public final void onStateAdded(StateEvent stateEvent) {
        // A newly added state first honours any stop that TtsState has left pending.
        stopPendingPlayback();
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        ClientConfig clientConfig = clientState.clientConfig;
        // Leaving this block early still lets the notification and synthesis steps below run.
        maybeSpeak: {
            // Speaking is considered only when the client allows TTS and the event carries flag 1,
            // 2 or 8.
            if (!clientConfig.shouldSkipTts() && (stateEvent.hasAnyFlag(1L) || stateEvent.hasAnyFlag(2L) ||
                    stateEvent.hasAnyFlag(8L))) {
                Query query = this.queryState.currentQuery;
                // Starts from flag 75. For voice and eyes-free queries it becomes the inverse of
                // flag 488. It is passed on to the no-speech prompt and to startTts.
                boolean immediateStartRecognition = configFlags.getBoolean(75);
                if (query.isVoiceSearch() || query.isEyesFree()) {
                    if (!configFlags.getBoolean(488)) {
                        immediateStartRecognition = true;
                    } else {
                        immediateStartRecognition = false;
                    }
                }
                SearchError error = this.queryState.getError();
                boolean currentQuery = this.queryState.isCurrentQuery(query);
                boolean modifiedPending = this.actionState.isModifiedCommitPending(query);
                String startingRecognitionResId = null;
                boolean isTtsUsingSuggestion;
                // The error's TTS message is used unless the query is current and also has a
                // modified commit pending. For example, current=true and pending=true skips it,
                // while current=false always uses it.
                if (error != null && error.ttsMessage != null && (!currentQuery || !modifiedPending)) {
                    startingRecognitionResId = error.ttsMessage;
                    isTtsUsingSuggestion = false;
                } else if (this.ttsController.flags.hasFlag(256L)) {
                    Logger2.warn("TtsWorker", "maybeRequestPlayTts(): TTS missing");
                    boolean speechToSpeech = configFlags.getBoolean(515);
                    if (query.isOfflineQuery() && speechToSpeech) {
                        if (error != null && error.hasFlag(2L)) {
                            startingRecognitionResId = mContext.getString(R.string
                                    .no_matches_offline_mode_tts);
                        }
                    } else {
                        startingRecognitionResId = mContext.getString(R.string
                                .action_fallback_long_query_eyes_free_tts);
                    }
                    isTtsUsingSuggestion = true;
                } else {
                    startingRecognitionResId = null;
                    isTtsUsingSuggestion = false;
                }
                // Text is spoken only if the client speaks errors and this query was not already
                // handled. speakText here is given false where the no-speech prompt passes
                // immediateStartRecognition.
                if (startingRecognitionResId != null && clientConfig.shouldSpeakErrors() &&
                        query != lastQuery) {
                    lastQuery = query;
                    this.ttsController.speakText(startingRecognitionResId, true, false);
                    if (isTtsUsingSuggestion) {
                        ((ErrorReporter) errorReporterProvider.get()).reportError(21171471);
                    }
                } else {
                    // Otherwise, a cancelled or current query with no modified commit pending gets
                    // either the no-speech prompt or a cancellation.
                    boolean isQueryCancelled = this.queryState.cancelledQueries.contains(query) ||
                            this.queryState.isCurrentQuery(query);
                    if (isQueryCancelled && !this.actionState.isModifiedCommitPending(query)) {
                        // For a current, non-text query, the no-speech prompt plays at most once:
                        // only when the client allows it, no prompt has been given yet and the
                        // query is new. Speaking it skips the action step through break
                        // maybeSpeak. If those checks fail, control falls through to the action
                        // step with no cancellation. A query that is only in cancelledQueries, or
                        // is text input, is reported as cancelled instead.
                        boolean noSpeech = this.queryState.isCurrentQuery(query);
                        String noSpeechText = mContext.getString(R.string.no_speech_tts);
                        if (noSpeech && !query.isTextInput() && noSpeechText != null) {
                            if (clientConfig.canSpeakNoSpeechPrompt() && query.getPromptCount() == 0 &&
                                    query != lastQuery) {
                                lastQuery = query;
                                this.ttsController.speakText(noSpeechText, true,
                                        immediateStartRecognition);
                                break maybeSpeak;
                            }
                        } else {
                            this.ttsController.onQueryCancelled(query);
                        }
                    }
                    // When an action is requested, its card decision either starts TTS for that
                    // action or, if the decision should not speak, closes out an active silent
                    // action.
                    if (this.actionState.isRequested()) {
                        VoiceAction voiceAction = this.actionState.getCurrentAction();
                        CardDecision deviceSpeech = this.actionState.getCardDecision(voiceAction);
                        // A decision is recorded only if startTts accepts it, so a refused
                        // start is retried on the next event. A non-speaking decision is always
                        // recorded.
                        if (voiceAction != null && deviceSpeech != lastDecision) {
                            if (deviceSpeech.shouldSpeak) {
                                if (this.ttsController.startTts(voiceAction, deviceSpeech.ttsRequest,
                                        deviceSpeech.useLocalTtsOnly, immediateStartRecognition)) {
                                    lastDecision = deviceSpeech;
                                }
                            } else {
                                TtsState modern = this.ttsController;
                                // markDone is applied only when this action is the active one and
                                // nothing is playing.
                                if (modern.isActionActive(voiceAction) && !modern.isPlaying()) {
                                    modern.markDone();
                                }
                                lastDecision = deviceSpeech;
                            }
                        }
                    }
                }
            }
        }
        // This step runs whether or not the block above spoke. For an external request on a flag 1
        // or 8 event, the "notification-message" extra is spoken once, when TTS is current, idle
        // and not done. It goes through startTts with no action and with the local-only argument
        // true.
        if (stateEvent.hasAnyFlag(1L) || stateEvent.hasAnyFlag(8L)) {
            Query query = this.queryState.currentQuery;
            if (query.isExternalRequest() && this.ttsController.isQueryCurrent() &&
                    !this.ttsController.isPlaying() && !this.ttsController.isDone() &&
                    query != lastQuery) {
                lastQuery = query;
                TtsRequest ttsRequest = (TtsRequest) query.extras.getParcelable("notification-message");
                this.ttsController.startTts(null, ttsRequest, true, false);
            }
        }
        // Flag 8 events drive synthesis: choose a mode, possibly suppress it, then start playback.
        if (stateEvent.hasAnyFlag(8L) && !clientConfig.shouldSkipTts()) {
            Query query = this.queryState.currentQuery;
            TtsState ttsController = this.ttsController;

            String mode = preferences.getString("ttsMode", defaultTtsMode);

            // Any stored mode other than "always" counts as disabled, which suppresses TTS for
            // queries that are not voice searches.
            boolean speechToSpeechDisabled = !"always".equals(mode);
            // Route type 0 suppresses TTS unless the query is an external request whose extras
            // carry ACTION_DATA.
            boolean deviceAction = ((AudioRouter) ttsSettingsProvider.get()).getRouteType() == 0;

            boolean speechToSpeech = AndroidVersion.SUPPORTS_ACTION_DATA && query.isExternalRequest()
                    && query.extras != null && query.extras.containsKey("android.speech.extra.ACTION_DATA");
            // For example, a typed query with mode not "always" is suppressed whatever the route.
            // A voice query on route 0 without ACTION_DATA is suppressed too.
            boolean suppress = (deviceAction && !speechToSpeech) || (speechToSpeechDisabled && !query.isVoiceSearch());

            int recognitionMode;
            // A mode is picked only when TtsState has flag 16 and can start TTS. Flag 2 gives mode
            // 1, otherwise flag 128 gives mode 3, otherwise mode 2, and each logs its own event.
            if (ttsController.flags.hasFlag(16L) && ttsController.canStartTts()) {
                if (ttsController.flags.hasFlag(2L)) {
                    EventLogger.recordEvent(241);
                    recognitionMode = 1;
                } else if (ttsController.flags.hasFlag(128L)) {
                    EventLogger.recordEvent(304);
                    recognitionMode = 3;
                } else {
                    EventLogger.recordEvent(240);
                    recognitionMode = 2;
                }
                // Suppression drops the mode to 0 and marks TTS done. Otherwise flags.update(0,
                // 32) is applied, and listeners are notified only when it returns true.
                if (suppress) {
                    EventLogger.recordEvent(242);
                    recognitionMode = 0;
                    ttsController.markDone();
                } else if (ttsController.flags.update(0L, 32L)) {
                    ttsController.notifyChanged();
                }
            } else {
                recognitionMode = 0;
            }

            // Mode 0 plays nothing.
            if (recognitionMode != 0) {
                TtsPlaybackController ttsManager = (TtsPlaybackController) ttsManagerProvider.get();
                TtsState ttsState = this.ttsController;
                TtsState currentTtsState = this.ttsController;
                // The language comes from the first action argument's locale only for an action
                // response that matches the current query. Every other case, including a missing
                // or empty locale, uses the device configuration locale.
                boolean isAction = currentTtsState.ttsRequest != null && currentTtsState.ttsRequest.isActionResponse;
                ActionState actionState = this.actionState;
                String langCode;
                if (isAction && actionState.matchesCurrentQuery(query)) {
                    ActionData actionData = actionState.actionData;
                    if (actionData != null) {
                        ActionArgument actionParam;
                        if (actionData.hasArgument(0) && (actionParam = actionData.getArgument(0)).languageSpec != null
                                && actionParam.languageSpec.hasLocale()) {
                            langCode = actionParam.languageSpec.locale;
                        } else {
                            langCode = null;
                        }
                        if (TextUtils.isEmpty(langCode)) {
                            langCode = mContext.getResources().getConfiguration().locale.toString();
                        }
                    } else {
                        langCode = mContext.getResources().getConfiguration().locale.toString();
                    }
                } else {
                    langCode = mContext.getResources().getConfiguration().locale.toString();
                }

                // Both listeners end by queuing a query cancellation for this query on the UI
                // thread.
                SynthesisDoneRunnable completionListener = new SynthesisDoneRunnable(
                        this, "S3 Synthesizer done", 1, 0, query);
                SynthesisErrorRunnable errorListener = new SynthesisErrorRunnable(
                        this, "S3 Synthesizer fatal error", 1, 0, query);

                AudioState audioRequestContext = this.requestContext;
                Preconditions.checkNotNull(ttsState);
                Preconditions.checkNotNull(completionListener);
                Preconditions.checkNotNull(errorListener);
                Preconditions.checkArgument(recognitionMode != 0);
                // Earlier playback is stopped before the new mode is stored in the controller and
                // the switch reads it back.
                ttsManager.stop();
                // Mode 3 needs the network; without a connection mode 1 is used instead.
                ttsManager.state = recognitionMode == 3 && !ttsManager.fileAccess.isConnected()
                        ? 1 : recognitionMode;
                switch (ttsManager.state) {
                    case 1:
                        // Mode 1 passes the local TTS request to the playback queue with 0 and
                        // false, where mode 3 passes 1 and the query's voice-search state.
                        ttsManager.playbackQueue.synthesize(ttsState.getLocalTtsRequest(),
                                completionListener, 0,
                                langCode, false, audioRequestContext.getRequestContext());
                        break;

                    case 2:
                        // Mode 2 stops the engine and plays the network TTS bytes held by
                        // TtsState, which must be non-null. The completion listener is attached
                        // after playBytes is called.
                        ttsManager.ttsEngine.stop();
                        ttsManager.ttsEngine.playBytes(Preconditions.checkNotNull(ttsState.networkTts),
                                audioRequestContext.getRequestContext());
                        ttsManager.ttsEngine.setCompletionListener(completionListener);
                        break;

                    case 3: {
                        TtsRequest ttsRequest = ttsState.getLocalTtsRequest();
                        // Mode 3 defers to a SpeakOnLoadCallback when flag 359 is on and the
                        // request has at most one part or flag 434 is on. For example, a
                        // three-part request with flag 434 off is synthesized directly. Only the
                        // deferred path receives the error listener.
                        if (ttsManager.gsaConfigFlags.getBoolean(359) &&
                                (ttsRequest.getParts().size() <= 1 || ttsManager.gsaConfigFlags.getBoolean(434))) {
                            ExtraDexCallbacks.addFutureCallback(ttsManager.timer, ttsManager.uiRunner,
                                    new TtsPlaybackController.SpeakOnLoadCallback(ttsManager,
                                            "recognizer", ttsRequest, langCode,
                                            completionListener, errorListener,
                                            audioRequestContext));
                            break;
                        }
                        ttsManager.playbackQueue.synthesize(ttsRequest,
                                completionListener, 1,
                                langCode, ttsState.query.isVoiceSearch(),
                                audioRequestContext.getRequestContext());
                        break;
                    }

                    default:
                        Logger2.error("TtsManager", "synthesize(): ignore Tts for unknown TtsMode %d",
                                ttsManager.state);
                        break;
                }
            }
        }
    }

    @Override
    public final void dispose() {
        // Disposal stops any playback that is still pending a stop.
        stopPendingPlayback();
    }

    /**
     * Stops the playback controller and the audio player only when TtsState has a pending stop and
     * no keyguard flag. The pending flag is cleared before stopping, so each request stops once.
     * While the keyguard flag is set, the pending stop is kept for a later call.
     */
    private final void stopPendingPlayback() {
        boolean stopPending;
        TtsState ttsController = this.ttsController;
        if (ttsController.stopPending && !ttsController.hasKeyguardFlag()) {
            stopPending = ttsController.stopPending;
            ttsController.stopPending = false;
        } else {
            stopPending = false;
        }
        if (stopPending) {
            ((TtsPlaybackController) ttsManagerProvider.get()).stop();
            ((TtsAudioPlayer) ttsEngineProvider.get()).stop();
        }
    }
}
