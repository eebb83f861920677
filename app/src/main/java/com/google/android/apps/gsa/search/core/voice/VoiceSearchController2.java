/*
 * Receives recognition-session callbacks and turns them into SearchState updates, event logging,
 * saved audio and spoken error messages. Each of the six callbacks first calls
 * DatabaseUtil.checkThread(). onQuery commits the recognized query it is given and hands the UI
 * task to the event handlers. onException and onRecognitionStopped store a VoiceSearchError built
 * for the Query passed to the constructor.
 */
package com.google.android.apps.gsa.search.core.voice;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import dagger.Lazy;

import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.DiscreetVoiceState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.EmptyResultError;
import com.google.android.apps.gsa.shared.speech.exception.NoMatchesError;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.shared.speech.exception.ReportableError;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioFileKind;
import com.google.android.apps.gsa.speech.audio2.AudioFileWriter;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.callback.ErrorEventHandler;
import com.google.android.apps.gsa.speech.callback.RecognitionEventHandlers;
import com.google.android.apps.gsa.speech.callback.ResultEventHandler;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.googlequicksearchbox.R;
import com.google.common.e.a.dg;

import java.util.Random;

public class VoiceSearchController2 implements AudioEventListener {
    /**
     * Used only to pick one of the network-error phrases in onException; it is built without a
     * fixed seed.
     */
    private final Random random;
    private final Context mContext;
    /**
     * Used only in onException, where isConnected() and isAirplaneModeOn() choose the spoken error
     * text.
     */
    private final FileStore networkMonitor;
    private final Query query;
    /**
     * onRecognitionStarted may save this source's result to a file, and the error paths ask it
     * whether audio exists for the request id.
     */
    private final AudioResultListener audioSource;
    private final SearchState sessionState;
    private final SearchPlateState eventLogger;
    private final ActionState clientState;
    private final HotwordController playbackController;
    private final ClientConfig clientConfig;
    private final TtsState audioSink;
    private final RecognitionResultSource speechSession;
    private final TaskRunner taskRunner;
    private final PrefetchThrottle eventDispatcher;
    /**
     * Resolved only in onQuery, and only for non-empty query text; a dagger Lazy returns the same
     * handlers on every later get().
     */
    private final Lazy recognizerProvider;

    public VoiceSearchController2(FileStore networkMonitor2,
                                  Context context,
                                  Query query2,
                                  AudioResultListener audioSource2,
                                  SearchState sessionState2,
                                  SearchPlateState eventLogger2,
                                  ActionState clientState2,
                                  HotwordController playbackController2,
                                  ClientConfig clientConfig2,
                                  TtsState audioSink2,
                                  RecognitionResultSource speechSession2,
                                  TaskRunner taskRunner2,
                                  PrefetchThrottle eventDispatcher2,
                                  Lazy recognizerProvider2) {
        this.random = new Random();
        this.networkMonitor = networkMonitor2;
        this.mContext = context;
        this.query = query2;
        this.audioSource = audioSource2;
        this.sessionState = sessionState2;
        this.eventLogger = eventLogger2;
        this.clientState = clientState2;
        this.playbackController = playbackController2;
        this.clientConfig = clientConfig2;
        this.audioSink = audioSink2;
        this.speechSession = speechSession2;
        this.taskRunner = taskRunner2;
        this.eventDispatcher = eventDispatcher2;
        this.recognizerProvider = recognizerProvider2;
    }

    /**
     * A query with null or empty text is ignored. Otherwise the task is tracked, the query is
     * committed if canUpdateQuery allows, onQueryRecognized runs, and the UI task is attached to
     * both the result handler and the error handler.
     */
    @Override
    public final void onQuery(Query query2, ObservableUiTask uiTask) {
        Query query3;
        DatabaseUtil.checkThread();
        CharSequence queryChars = query2.getQueryChars();
        if (!TextUtils.isEmpty(queryChars)) {
            RecognitionEventHandlers recognitionEvents = (RecognitionEventHandlers) this.recognizerProvider.get();
            this.eventDispatcher.track(uiTask);
            SearchState searchState = this.sessionState;
            // Logs the recognized query and commits it to the search state.
            if (searchState.canUpdateQuery(query2)) {
                // discreet is true only when flag 1180 or flag 1062 is on and the
                // DiscreetVoiceState reports closeToEar; with both flags off it stays false
                // whatever closeToEar says.
                boolean discreet = (searchState.configFlags.getBoolean(1180) || searchState.configFlags.getBoolean(1062))
                        && ((DiscreetVoiceState) searchState.discreetVoiceState.get()).closeToEar;
                // The request id comes from searchState.currentQuery, not from the incoming query.
                dg event = EventLogger.createClientEvent(172).mz(searchState.currentQuery.getRequestIdString())
                        .mC(queryChars.toString());
                event.hTo = discreet;
                event.hRa |= 0x400;
                EventLogger.log(event);
                // Only flag 1062 rewrites the query, by two flag updates each done in its own
                // buildUpon/build round. The rewritten query then feeds both setters; otherwise
                // the original query is committed.
                if (searchState.configFlags.getBoolean(1062) && ((DiscreetVoiceState) searchState.discreetVoiceState.get()).closeToEar) {
                    query3 = query2.buildUpon().updateFlags(0L, 16384L).build().buildUpon().updateFlags(0L, 70368744177664L).build();
                } else {
                    query3 = query2;
                }
                searchState.setQuery(query3);
                searchState.setCommittedQuery(query3);
                searchState.notifyChanged();
            }
            // Runs whether or not the commit happened, and always with the original query, never
            // the rewritten one.
            this.sessionState.onQueryRecognized(query2, uiTask);
            ResultEventHandler resultEvents = recognitionEvents.getResultHandler();
            ErrorEventHandler errorEvents = recognitionEvents.getErrorHandler();
            // Each handler's uiTask is overwritten, replacing any task a previous query left
            // there.
            resultEvents.uiTask = uiTask;
            errorEvents.uiTask = uiTask;
        }
    }

    /**
     * Reports the start for the session query. If the result source wants audio saved and a
     * captured result exists, it writes that result's bytes to a recognition audio file through
     * the TaskRunner.
     */
    @Override
    public final void onRecognitionStarted() {
        DatabaseUtil.checkThread();
        this.sessionState.onVoiceSearchStarted(this.query);
        if (this.speechSession.shouldSaveAudio() && this.audioSource != null && this.audioSource.takeResult() != null) {
            new AudioFileWriter(this.mContext, AudioFileKind.RECOGNITION).write(this.taskRunner, this.audioSource.takeResult().audioBytes, "-vs");
        }
    }

    /**
     * Stores a VoiceSearchError for the session query. Spoken text is prepared only if the client
     * config speaks errors and the error code is not 393244; otherwise the text stays null.
     */
    @Override
    public final void onException(RecognizeException error) {
        DatabaseUtil.checkThread();
        String clientExceptionTts = null;
        if (this.clientConfig.shouldSpeakErrors() && error.getErrorCode() != 393244) {
            boolean isConnected = this.networkMonitor.isConnected();
            if (isConnected) {
                // The array must not be empty, since nextInt(0) throws; with three entries,
                // nextInt(3) yields index 0, 1 or 2.
                String[] messages = this.mContext.getResources().getStringArray(R.array.network_error_tts_messages);
                clientExceptionTts = messages[this.random.nextInt(messages.length)];
            } else {
                Resources resources = this.mContext.getResources();
                // When offline, airplane mode wins; otherwise a NoMatchesError gets the offline
                // no-matches text, and every other error gets the no-connection text.
                int voiceTtsRes = this.networkMonitor.isAirplaneModeOn() ? R.string.network_error_airplane_mode_tts : error instanceof NoMatchesError ? R.string.no_matches_offline_mode_tts : R.string.network_error_no_connection_tts;
                clientExceptionTts = resources.getString(voiceTtsRes);
            }
            // Only errors that occur while connected, and only within the spoken-error branch, are
            // reported, tagged with the session query's request id.
            if (isConnected) {
                ErrorReporter.forError(new ReportableError(65568)).withRequestId(this.query.requestId).report();
            }
        }
        String requestIdString = this.query.getRequestIdString();
        this.sessionState.setVoiceSearchError(this.query, new VoiceSearchError(this.query, error, requestIdString, this.audioSource.hasResult(requestIdString), clientExceptionTts));
    }

    /**
     * Finishes recognition with the state's current recognitionResult and sets plate mode 5. If
     * the query still expects a result, it stores an EmptyResultError with no spoken text.
     */
    @Override
    public final void onRecognitionStopped() {
        DatabaseUtil.checkThread();
        this.sessionState.finishRecognition(this.query, this.sessionState.recognitionResult);
        this.eventLogger.setMode(5);
        if (this.query.expectsResult()) {
            String requestIdString = this.query.getRequestIdString();
            this.sessionState.setVoiceSearchError(this.query, new VoiceSearchError(this.query, new EmptyResultError(), requestIdString, this.audioSource.hasResult(requestIdString), null));
        }
    }

    /**
     * Only restarts the HotwordController held in playbackController; the search state is not
     * touched.
     */
    @Override
    public final void onRecognitionFinished() {
        DatabaseUtil.checkThread();
        this.playbackController.restart();
    }

    /**
     * Passes the received bytes, together with the session query, to
     * TtsState.onNetworkTtsAvailable.
     */
    @Override
    public final void onAudio(byte[] audio) {
        DatabaseUtil.checkThread();
        this.audioSink.onNetworkTtsAvailable(this.query, audio);
    }
}
