/*
 * Turns recognition engine callbacks for one voice query into UI updates, sounds and search
 * fetches. Streaming service results feed a TranscriptAssembler: partial text goes to the UI
 * through ResultHandler, while early and final results build a copy of the Query carrying the
 * recognized text and start a ProxyFetchTask. That task is either one per request index, kept in
 * the handlers SparseArray, or the single proxyTask used when a result arrives without a fetch
 * key. Network responses, recognition events and earcons are routed to the matching task by the
 * same index. Once the assembler is committed, later service results are refused, and
 * resetRecognition cancels the timeout and drops every pending task.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.http.FetchTasks;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.search.core.http.ProxyFetchTask;
import com.google.android.apps.gsa.search.core.http.UiFetchTask;
import com.google.android.apps.gsa.search.shared.actions.util.MajelResponseChecker;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.RequestIdentifier;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.exception.CardOptions;
import com.google.android.apps.gsa.shared.speech.exception.NoRecognizersError;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.util.Randoms;
import com.google.android.apps.gsa.shared.util.ResourceUtil;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.listener.EmptyRecognitionListener;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.libraries.gsa.transcript.TranscriptAssembler;
import com.google.android.libraries.clock.Clock;
import com.google.android.googlequicksearchbox.R;
import com.google.k.a.a.ep;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.speech.decoder.proto.costs.DecoderCosts;
import com.google.speech.recognizer.a.a.s;
import com.google.speech.recognizer.result.messages.SuggestionResponseCallback;
import com.google.speech.f.a.af;
import com.google.speech.f.a.ar;
import com.google.speech.f.a.z;
import com.google.v.b.a.d_2;

import java.util.Locale;

public class EngineCallback extends EmptyRecognitionListener {
    /**
     * Receives onReady when a hotword result is hidden, and the payload of each partial result.
     */
    final RecognizerCallback resultSink;
    public final Query query;
    private final Clock clock;
    private final SearchUrlHelper uriRequestFactory;
    /**
     * Fetch task for results that arrive without a fetch key; resetRecognition sets it back to
     * null.
     */
    public ProxyFetchTask proxyTask;
    private final int mode = 1;
    private final HotwordFlagReader speechFlags;
    private final FileStore networkState;
    public final String requestId;
    private final Context mContext;
    private final TaskRunner taskRunner;
    /**
     * Maps the request index of a fetch key to its PendingRecognition; resetRecognition empties
     * it.
     */
    public final SparseArray handlers;
    private final GsaConfigFlags flags;
    /**
     * Its committed flag marks that a final result was applied; it gates failure sounds, later
     * service results and onStart's reset.
     */
    private final TranscriptAssembler resultAccumulator = new TranscriptAssembler();
    private final SearchCore searchConfig;
    public com.google.android.apps.gsa.speech.stats.AudioEventListener audioLogger;
    public final AudioEventListener listener;
    private final SpeechEventListener recognizerUi;
    /**
     * Set by onNetworkResult; onServiceResult logs event 466 when a combined result arrives after
     * any network response.
     */
    public boolean hasReceivedEvent;
    private final AudioResultListener audioStore;
    private final ChangeNotifier utilities;
    RecognitionTimeout session;
    ResultHandler resultHandler;

    public EngineCallback(SpeechEventListener recognizerUi, RecognizerCallback resultSink, AudioEventListener listener, ChangeNotifier utilities, Query query, SoundManager audioSource, boolean continuous, SparseArray handlers, FileStore networkState, TaskRunner taskRunner, Clock clock, GsaConfigFlags flags, HotwordFlagReader speechFlags, Context context, AudioResultListener audioStore, com.google.android.apps.gsa.speech.stats.AudioEventListener audioLogger, String requestId, SearchUrlHelper uriRequestFactory, SearchCore searchConfig) {
        this.recognizerUi = recognizerUi;
        this.resultSink = resultSink;
        this.listener = listener;
        this.utilities = utilities;
        this.handlers = handlers;
        this.query = query;
        this.taskRunner = taskRunner;
        this.clock = clock;
        this.networkState = networkState;
        this.flags = flags;
        this.speechFlags = speechFlags;
        this.audioStore = audioStore;
        this.audioLogger = audioLogger;
        this.requestId = requestId;
        this.uriRequestFactory = uriRequestFactory;
        this.searchConfig = searchConfig;
        this.mContext = context;
        // The callback and its ResultHandler share this one RecognitionTimeout, so both see the
        // same timeout and sound source.
        this.session = new RecognitionTimeout(query, audioSource, continuous, taskRunner, flags);
        this.resultHandler = new ResultHandler(this.session, recognizerUi, listener, query);
    }

    @Override
    public final void onSessionEnd() {
        EventLogger.log(EventLogger.createEvent(5).setRequestId(this.requestId));
        this.recognizerUi.onEndOfSpeech();
    }

    @Override
    public final void onSpeechStart(TaskGraph task) {
        RecognitionTimeout timeout = this.session;
        if (timeout.continuous) {
            timeout.audioSource.stopPlayback();
        }
        this.recognizerUi.onCancel();
    }

    /**
     * The timeout is scheduled only for queries that use one, before the UI is told recognition
     * stopped.
     */
    @Override
    public final void onSpeechStop(TaskGraph task) {
        RecognitionTimeout timeout = this.session;
        if (timeout.query.usesRecognitionTimeout()) {
            timeout.scheduleTimeout();
        }
        this.recognizerUi.onStop();
    }

    /**
     * Forced end: every pending and proxy fetch is cancelled, not just dropped.
     */
    @Override
    public final void onCancel() {
        endSession(!this.query.getBooleanParameter("android.speech.extra.BEEP_SUPPRESSED"), true, this.query.isHandsFree());
        this.listener.onRecognitionStopped();
    }

    @Override
    public final void onReset() {
        this.listener.onRecognitionFinished();
    }

    /**
     * Error path: fails every fetch with the error, logs any text committed so far, drops the
     * tasks and passes the error to the listener. A failure sound plays only when no final result
     * was committed, beeps are not suppressed and the query was not hotword-triggered.
     */
    @Override
    public final void onRecognitionResult(RefreshListener task) {
        ResultHandler handler;
        if (task instanceof NoRecognizersError) {
            Logger2.info("EngineCallback", "No recognizers available.", new Object[0]);
        } else {
            Logger2.errorWithCause("EngineCallback", task, "onError", new Object[0]);
        }
        // Tasks must be failed before endSession, because resetRecognition clears handlers and
        // nulls proxyTask; in the other order there would be nothing left to fail.
        for (int i = 0; i < this.handlers.size(); i++) {
            ((PendingRecognition) this.handlers.valueAt(i)).task.fail(task);
        }
        if (this.proxyTask != null) {
            this.proxyTask.fail(task);
        }
        String recognizedSoFar = this.resultAccumulator.committedText.toString();
        if (!TextUtils.isEmpty(recognizedSoFar)) {
            Logger2.error("EngineCallback", new StringBuilder(String.valueOf(recognizedSoFar).length() + 30).append("Got error after recognizing [").append(recognizedSoFar).append("]").toString());
        }
        // force is false because the tasks were already failed above; they are only removed, not
        // cancelled.
        endSession(false, false, this.query.isHandsFree());
        handler = this.resultHandler;
        boolean receivedResult = this.resultAccumulator.committed;
        DatabaseUtil.checkMainThread();
        if (!receivedResult) {
            RecognitionTimeout recognition = handler.session;
            if (!(recognition.query.getBooleanParameter("android.speech.extra.BEEP_SUPPRESSED") || recognition.query.isHotwordTriggered())) {
                // Car queries get the projected failure sound; the others pick theirs from the
                // hands-free state.
                if (recognition.query.isCarQuery()) {
                    recognition.audioSource.playSound(R.raw.failure_projected, "<beep>Failure</beep>", false, false);
                } else {
                    recognition.audioSource.playFailure(recognition.query.isHandsFree());
                }
            }
        }
        handler.listener.onException(task);
    }

    /**
     * When nothing was committed, this first endSession cancels and clears every task, so the loop
     * and proxy checks below only find work in the committed case. Stored audio is logged once,
     * then the session is reset again and the listener is told recognition started.
     */
    @Override
    public final void onStart() {
        boolean z = true;
        if (!this.resultAccumulator.committed) {
            endSession(!this.query.getBooleanParameter("android.speech.extra.BEEP_SUPPRESSED"), true, this.query.isHandsFree());
            this.resultHandler.stopListening();
        }
        if (this.networkState.isConnected()) {
            for (int i = 0; i < this.handlers.size(); i++) {
                PendingRecognition pending = (PendingRecognition) this.handlers.valueAt(i);
                // The active entry, whose query was dispatched, is cancelled only if still
                // running; every other entry is discarded.
                if (pending.active) {
                    if (!pending.task.isDone()) {
                        pending.task.cancel();
                    }
                } else {
                    pending.task.discard();
                }
            }
            this.handlers.clear();
            if (!(this.proxyTask == null || this.proxyTask.isDone())) {
                this.proxyTask.cancel();
                Logger2.warn("EngineCallback", new StringBuilder(String.valueOf(this.proxyTask).length() + 23).append("Incomplete proxy task: ").append(this.proxyTask).toString());
            }
        } else if (this.proxyTask != null) {
            this.proxyTask.fail((GsaError) new CardOptions());
        }
        // The logger is released and nulled, so a repeated onStart does not log or release it
        // again.
        if (this.audioLogger != null) {
            AudioData audio = this.audioStore.getAudio(this.requestId);
            if (audio != null) {
                this.audioLogger.onAudioEvent(audio);
            } else {
                Logger2.error("EngineCallback", "Cannot log audio: missing recording.");
            }
            this.audioLogger.release();
            this.audioLogger = null;
        }
        if (this.resultAccumulator.committed || this.query.getBooleanParameter("android.speech.extra.BEEP_SUPPRESSED")) {
            z = false;
        }
        // force is false here: the tasks were already cancelled, discarded or failed above, so
        // this only cancels the timeout and clears the state.
        endSession(z, false, this.query.isHandsFree());
        ResultHandler handler = this.resultHandler;
        DatabaseUtil.checkMainThread();
        handler.listener.onRecognitionStarted();
    }

    @Override
    public final void onError(ep result) {
        if (!MajelResponseChecker.isExpected(result)) {
            Logger2.warn("EngineCallback", "Unexpected majel response in stream.");
        }
    }

    @Override
    public final void onAudioChunk(byte[] bytes) {
        this.listener.onAudio(bytes);
    }

    /**
     * The first transcript becomes the query text, spliced into any selection and annotated with
     * the language over its whole length; the rest become alternates. For example, ["weather
     * today", "whether today"] with "en-US" gives an annotated "weather today" and ["whether
     * today"]. An empty list gives (null, null).
     */
    private final Pair buildResultPair(ImmutableList includeTranscripts, String language) {
        if (includeTranscripts.isEmpty()) {
            return Pair.create(null, null);
        }
        CharSequence fullQuery = SpannedString.valueOf(insertAtSelection((String) includeTranscripts.get(0)));
        if (!(language == null || TextUtils.isEmpty(language))) {
            Spannable spannable = SpannableStringBuilder.valueOf(fullQuery);
            spannable.setSpan(new Annotation("recognizerLanguage", language), 0, fullQuery.length(), 0);
            fullQuery = new SpannedString(spannable);
        }
        ImmutableList.Builder alternates = new ImmutableList.Builder();
        int i = 1;
        while (i < includeTranscripts.size()) {
            alternates.add(insertAtSelection((String) includeTranscripts.get(i)));
            i++;
        }
        return Pair.create(fullQuery, alternates.build());
    }

    /**
     * Returns the entry already stored for id, else creates and registers a new fetch. Lookup and
     * insert share one lock, so two calls for the same id get one task. For an existing id the
     * passed request is ignored and the entry keeps the query it was created with.
     */
    protected final PendingRecognition obtainHandler(Query request, int id) {
        Preconditions.checkNotNull(this.handlers);
        PendingRecognition pending;
        ProxyFetchTask recognitionTask;
        synchronized (this) {
            pending = (PendingRecognition) this.handlers.get(id);
            if (pending != null) {
                return pending;
            }
            recognitionTask = createRecognitionTask(request, this.uriRequestFactory, this.taskRunner, this.flags, this.searchConfig);
            pending = new PendingRecognition(recognitionTask, request);
            this.handlers.append(id, pending);
        }
        // Only the first call for an id reaches here; the UI fetch task is started outside the
        // lock.
        createResultTask(request, recognitionTask).onStart();
        return pending;
    }

    /**
     * eventType 0 with an early result and a fetch key starts that index's fetch ahead of the
     * final result; eventType 0 with recognition or partial text updates the UI as non-final;
     * eventType 1 carries the combined final result. Both eventType 0 branches can run for the
     * same response.
     */
    @Override
    public final void onServiceResult(s response, String recognizerLanguage, af fetchKey) {
        if (this.resultAccumulator.committed) {
            Logger2.error("EngineCallback", "Result after completed recognition.");
            return;
        }
        long timestamp;
        boolean hotword;
        if (response.eventType == 0 && response.earlyResult != null && fetchKey != null) {
            Pair result = buildResultPair(TranscriptAssembler.extractTexts(response.earlyResult), recognizerLanguage);
            // Microseconds to milliseconds, e.g. 2,500,000 µs becomes 2500 ms; hypotheses[0] must
            // exist.
            timestamp = response.earlyResult.hypotheses[0].endTimeUsec / 1000;
            hotword = this.flags.getBoolean(106);
            obtainHandler(this.query.withRecognitionResult((CharSequence) result.first, (ImmutableList) result.second, timestamp, hotword, false), fetchKey.requestIndex);
            EventLogger.log(EventLogger.createEvent(555).setRequestId(this.requestId).setTimeMs(timestamp));
        }
        if (response.eventType == 0 && (response.recognitionResult != null || response.partialResult != null)) {
            // The pair holds the stable text first and the unstable text second, as dispatchResult
            // expects.
            Pair fullTranscripts = this.resultAccumulator.splitText(response);
            String partialTranscript = (String) fullTranscripts.first;
            String fullTranscript = (String) fullTranscripts.second;
            this.resultHandler.dispatchResult(partialTranscript, fullTranscript, false);
        } else if (response.eventType == 1) {
            if (this.hasReceivedEvent) {
                EventLogger.log(EventLogger.createEvent(466).setRequestId(this.requestId));
            }
            handleCombinedResult(response.combinedResult, recognizerLanguage, fetchKey);
        }
    }

    /**
     * Applies the final result, then either ends the session on empty text, hides a hotword result
     * that fails the thresholds, or beeps, shows the final text and dispatches a search for it.
     */
    public void handleCombinedResult(SuggestionResponseCallback combinedResult, String recognizerLanguage, af fetchKey) {
        boolean shouldHide = true;
        Pair result = buildResultPair(this.resultAccumulator.applyResult(combinedResult), recognizerLanguage);
        // An empty final text cancels every task and tells the listener recognition stopped, with
        // no fetch started.
        if (result.first == null || TextUtils.isEmpty((CharSequence) result.first)) {
            Logger2.info("EngineCallback", "Empty combined result", new Object[0]);
            endSession(!this.query.isHotwordTriggered() && !this.query.getBooleanParameter("android.speech.extra.BEEP_SUPPRESSED"), true, this.query.isHandsFree());
            this.resultHandler.stopListening();
            return;
        }
        HotwordFlagReader hotwordFlagReader = this.speechFlags;
        Query query = this.query;
        Context context = this.mContext;
        // Hotword-triggered results below the confidence or cost thresholds are dropped.
        if (hotwordFlagReader.getBoolean(946) && query.isHotwordTriggered()) {
            float confidenceThreshold;
            int lmCostThreshold;
            // Only the top hypothesis is checked; without cost details the acoustic cost counts as
            // 0.
            float confidence = combinedResult.hypotheses[0].confidence;
            float lmCost = combinedResult.hypotheses[0].lmCost;
            DecoderCosts costInfo = combinedResult.hypotheses[0].costs;
            float amCost = costInfo != null ? costInfo.amCost : 0.0f;
            // Flag 947 is read in hundredths, so 65 gives 0.65, and a confidence of 0.6 fails.
            confidenceThreshold = ((float) hotwordFlagReader.getInteger(947)) / 100.0f;
            lmCostThreshold = hotwordFlagReader.getInteger(948);
            int amCostThreshold = hotwordFlagReader.getInteger(1094);
            // All three checks must pass, and a value equal to its threshold passes.
            if (confidence >= confidenceThreshold && lmCost >= ((float) lmCostThreshold) && amCost >= ((float) amCostThreshold)) {
                shouldHide = false;
            } else {
                EventLogger.logEventCode(606);
                // The debug toast names only the first failing check, in the order confidence, LM
                // cost, AM cost.
                if (hotwordFlagReader.getBoolean(875)) {
                    String string;
                    if (confidence < confidenceThreshold) {
                        string = String.format(Locale.US, ResourceUtil.getStringByName(context, "debug_query_filtered_by_confidence"), new Object[]{Float.valueOf(confidence), Float.valueOf(confidenceThreshold)});
                    } else if (lmCost < ((float) lmCostThreshold)) {
                        string = String.format(Locale.US, ResourceUtil.getStringByName(context, "debug_query_filtered_by_lm_cost"), new Object[]{Float.valueOf(lmCost), Integer.valueOf(lmCostThreshold)});
                    } else if (amCost < ((float) amCostThreshold)) {
                        string = String.format(Locale.US, ResourceUtil.getStringByName(context, "debug_query_filtered_by_am_cost"), new Object[]{Float.valueOf(amCost), Integer.valueOf(amCostThreshold)});
                    } else {
                        string = "";
                    }
                    Toast.makeText(context, string, 0).show();
                }
            }
        } else {
            shouldHide = false;
        }
        // A hidden result only signals resultSink: no beep, no UI text and no fetch.
        if (shouldHide) {
            this.resultSink.onReady();
            return;
        }
        if (!shouldSuppressResults(this.query)) {
            this.resultHandler.playSuccessBeep();
        }
        // The final text goes to the UI as the stable part, with an empty unstable part.
        this.resultHandler.dispatchResult(((SpannedString) result.first).toString(), "", true);
        if (this.query.hasSelection()) {
            EventLogger.logEventCode(428);
        }
        boolean hotword = this.flags.getBoolean(106);
        // A top hypothesis end time of 0 falls back to the result's own timestamp; both are in
        // microseconds.
        long timestamp = combinedResult.hypotheses[0].endTimeUsec / 1000;
        if (timestamp == 0) {
            timestamp = combinedResult.timestampUsec / 1000;
        }
        // The final argument is true when offline, whereas the early-result path always passes
        // false.
        Query request = this.query.withRecognitionResult((CharSequence) result.first, (ImmutableList) result.second, timestamp, hotword, !this.networkState.isConnected());
        EventLogger.log(EventLogger.createEvent(555).setRequestId(this.requestId).setTimeMs(timestamp));
        if (TextUtils.isEmpty(request.getQueryChars())) {
            Logger2.debug("EngineCallback", "empty recognized text");
        }
        ProxyFetchTask recognitionTask;
        // With a fetch key, the fetch may already exist from an early result. Only the first time
        // an index becomes active is its query dispatched; every other entry is marked inactive,
        // so onStart discards it. An already active index returns without dispatching again.
        if (fetchKey != null) {
            PendingRecognition pending = obtainHandler(request, fetchKey.requestIndex);
            if (!pending.active) {
                for (int i = 0; i < this.handlers.size(); i++) {
                    ((PendingRecognition) this.handlers.valueAt(i)).active = false;
                }
                pending.active = true;
                pending.accepted = true;
                // The stored query is dispatched, possibly the early-result one, so it matches the
                // fetch already in flight.
                request = pending.query;
                if (TextUtils.isEmpty(request.getQueryChars())) {
                    Logger2.debug("EngineCallback", "empty recognized text");
                }
                if (shouldSuppressResults(request)) {
                    suppressResults(request, pending.task.getUiTask());
                    return;
                } else {
                    this.resultHandler.dispatchQuery(request, pending.task.getUiTask());
                    return;
                }
            }
            return;
        }
        // Without a fetch key, a new fetch is built from this request and kept in proxyTask for
        // later routing.
        recognitionTask = createRecognitionTask(request, this.uriRequestFactory, this.taskRunner, this.flags, this.searchConfig);
        this.proxyTask = recognitionTask;
        UiFetchTask task = createResultTask(request, this.proxyTask);
        task.onStart();
        if (shouldSuppressResults(request)) {
            suppressResults(request, task);
        } else {
            this.resultHandler.dispatchQuery(request, task);
        }
    }

    /**
     * Splices the recognized text into the query's selection. "pizza near me" with selection 6..10
     * and "in" gives "pizza in me". A blank selection is padded with spaces: "cats" with an empty
     * selection at 4 and "and" gives "cats and ". The selection bounds must lie within the text,
     * or substring throws.
     */
    private final String insertAtSelection(String recognizedText) {
        if (!this.query.hasSelection()) {
            return recognizedText;
        }
        String queryChars = this.query.getQueryChars().toString();
        int selectionStart = this.query.getSelectionStart();
        int selectionEnd = this.query.getSelectionEnd();
        if (queryChars.substring(selectionStart, selectionEnd).trim().isEmpty()) {
            String leadingStr = String.valueOf(queryChars.substring(0, selectionStart));
            String trailingStr = String.valueOf(queryChars.substring(selectionEnd));
            return new StringBuilder(((String.valueOf(leadingStr).length() + 2) + String.valueOf(recognizedText).length()) + String.valueOf(trailingStr).length()).append(leadingStr).append(" ").append(recognizedText).append(" ").append(trailingStr).toString();
        }
        String leadingStr = String.valueOf(queryChars.substring(0, selectionStart));
        String trailingStr = String.valueOf(queryChars.substring(selectionEnd));
        return new StringBuilder(((String.valueOf(leadingStr).length() + 0) + String.valueOf(recognizedText).length()) + String.valueOf(trailingStr).length()).append(leadingStr).append(recognizedText).append(trailingStr).toString();
    }

    /**
     * Ending only resets recognition state; force decides whether tasks are cancelled as well as
     * dropped.
     */
    public void endSession(boolean playBeep, boolean force, boolean allowVoiceRewrites) {
        resetRecognition(force);
    }

    /**
     * Must run on the main thread. The timeout is always cancelled, and the map and proxyTask are
     * always cleared, so later events for old indices find no task.
     */
    public final void resetRecognition(boolean cancelAll) {
        ResultHandler handler = this.resultHandler;
        DatabaseUtil.checkMainThread();
        handler.session.cancelTimeout();
        if (cancelAll) {
            for (int i = 0; i < this.handlers.size(); i++) {
                ((PendingRecognition) this.handlers.valueAt(i)).task.cancel();
            }
            if (this.proxyTask != null) {
                this.proxyTask.cancel();
            }
        }
        this.handlers.clear();
        this.proxyTask = null;
    }

    /**
     * A null key routes the response to proxyTask; a key whose index has no entry drops it.
     */
    @Override
    public void onNetworkResult(z response, af fetchKey) {
        this.hasReceivedEvent = true;
        if (fetchKey == null) {
            if (this.proxyTask != null) {
                this.proxyTask.onServerResponse(response);
            }
            return;
        }
        PendingRecognition pending = (PendingRecognition) this.handlers.get(fetchKey.requestIndex);
        if (pending != null) {
            pending.task.onServerResponse(response);
        }
    }

    @Override
    public final void onEarcon(ActionResponse earcon) {
        if (this.proxyTask != null) {
            this.proxyTask.onSearchEvent(earcon);
        }
    }

    @Override
    public final void onPartialResult(ar partialResult) {
        this.resultSink.onResult(partialResult.payload);
    }

    /**
     * Forced end: every pending task is cancelled.
     */
    @Override
    public final void onFinish() {
        endSession(!this.resultAccumulator.committed && !this.query.getBooleanParameter("android.speech.extra.BEEP_SUPPRESSED"), true, this.query.isHandsFree());
    }

    /**
     * Same routing as onNetworkResult, for recognition events.
     */
    @Override
    public final void onRecognitionEvent(d_2 event, af fetchKey) {
        if (fetchKey != null) {
            PendingRecognition pending = (PendingRecognition) this.handlers.get(fetchKey.requestIndex);
            ProxyFetchTask task = pending != null ? pending.task : null;
            if (task != null) {
                task.onRecognitionEvent(event);
                return;
            }
            return;
        }
        if (this.proxyTask != null) {
            this.proxyTask.onRecognitionEvent(event);
        }
    }

    /**
     * The UI task is stamped with the current elapsed-realtime clock value.
     */
    final UiFetchTask createResultTask(Query query, ProxyFetchTask task) {
        return FetchTasks.create(query, this.clock.elapsedRealtime(), task, this.taskRunner, this.networkState);
    }

    /**
     * Results are suppressed only when flag 815 is on, the query is hotword-triggered and it does
     * not ask to show results.
     */
    private final boolean shouldSuppressResults(Query query) {
        return this.flags.getBoolean(815) && query.isHotwordTriggered() && !query.shouldShowResults();
    }

    /**
     * SuppressResultsCallback is registered to run once the UI task's loaded future completes.
     */
    private final void suppressResults(Query query, ObservableUiTask uiTask) {
        this.taskRunner.addUiCallback(uiTask.getLoadedFuture(), new SuppressResultsCallback(this, "suppressResults loaded", query, uiTask));
    }

    /**
     * Each fetch gets a new RequestIdentifier built from the query's commitId and a random long,
     * so two fetches for one commit carry different identifiers.
     */
    private final ProxyFetchTask createRecognitionTask(Query request, SearchUrlHelper underlyingTaskFactory, TaskRunner taskRunner, GsaConfigFlags flags, SearchCore searchConfig) {
        UriRequest uriRequest = underlyingTaskFactory.buildSearchRequest(request, true);
        RequestIdentifier requestIdentifier = new RequestIdentifier(request.commitId, Randoms.INSTANCE.random.nextLong());
        return new ProxyFetchTask(taskRunner, flags, underlyingTaskFactory, requestIdentifier, uriRequest, searchConfig, this.clock);
    }
}
