/*
 * Service events drive the work. onStateChanged keeps only events with the relevant flags and
 * starts at most one transcription per query commit. startTranscription builds the recognition
 * request and either hands it to a controller that is already set or waits on the recognizer
 * future through RecognizerLoadCallback. Results come back to a TranscriptListener, which writes
 * them into the shared TranscriptionState. The callbacks field records which listener is current,
 * so a listener from an earlier session that reports late is ignored.
 */
package com.google.android.apps.gsa.extradex.transcription;

import android.content.Context;
import android.util.Pair;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.TranscriptionState;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.listener.EmptyRecognitionListener;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.AudioSettingsBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestBuilder;
import com.google.android.libraries.gsa.transcript.TranscriptAssembler;
import com.google.speech.f.a.af;
import com.google.speech.recognizer.a.a.s;

import dagger.Lazy;

/**
 * Transcribes voice queries while TranscriptionState asks for it (its key is "transcription"
 * from the first voice query on): a voice query that does not skip transcription, once the state
 * holds its audio URI, gets one recognition session on that audio, whose results fill the state's
 * partial text, hypotheses and final text. A query without one is left to the voice search's own
 * recognition: the recognizer runs one recognition at a time, and a second one from the
 * microphone would cancel it.
 */
public class TranscriptionWorker extends ServiceWorker {
    private final Context context;
    private final TaskRunner taskRunner;
    final TranscriptionState transcriptionState;
    private final SearchState searchState;
    final AudioResultListener hint;
    private final HotwordFlagReader speechFlags;
    private final FutureSource recognizerFuture;
    RecognitionController recognitionController;
    /** The listener of the running transcription, or null before the first one. */
    RecognitionListener callbacks;
    /**
     * Holds the commit id of the last query a transcription was started for. It starts at 0 and is
     * written only in onStateChanged.
     */
    private long transcribedCommitId;

    public TranscriptionWorker(Context context, TaskRunner taskRunner, TranscriptionState transcriptionState,
            SearchState searchState, FlagReader flagReader, AudioResultListener hint, ServiceState serviceState,
            SearchStateHolder stateHolder, AudioState audioState, HotwordFlagReader speechFlags,
            SearchPlateState plateState, SoundManager soundManager, Lazy urlCache, Lazy orchestrator,
            FutureSource recognizerFuture, ExtraDexRegistry registry, Lazy suggestCache) {
        super(35);
        this.context = context;
        this.taskRunner = taskRunner;
        this.transcriptionState = transcriptionState;
        this.searchState = searchState;
        this.hint = hint;
        this.speechFlags = speechFlags;
        this.recognizerFuture = recognizerFuture;
    }

    @Override
    public void onStateChanged(StateEvent event) {
        // Only events that carry flag bit 1 or 4096 can start a transcription; every other event
        // returns here.
        if (!event.hasAnyFlag(1L) && !event.hasAnyFlag(4096L)) {
            return;
        }
        Query query = this.searchState.query;
        // All five conditions must pass. A query that was already transcribed keeps the same
        // commit id, so repeated events for it stop at the last check.
        if (this.transcriptionState.getKey() == null || !query.isVoiceSearch() || query.skipsTranscription()
                || this.transcriptionState.audioUri == null || query.getCommitId() == this.transcribedCommitId) {
            return;
        }
        // The id is recorded before the session starts, so any further event for the same commit
        // returns early. A new commit, with a different id, can start again.
        this.transcribedCommitId = query.getCommitId();
        startTranscription(query);
    }

    private void startTranscription(Query query) {
        AudioSettingsBuilder audio = new AudioSettingsBuilder();
        audio.audioInput = this.transcriptionState.audioUri;
        audio.useMicrophone = audio.audioInput == null;
        audio.reportLevels = false;
        RecognitionRequestBuilder builder = new RecognitionRequestBuilder().setMode(2);
        builder.query = query;
        builder.requestId = query.getRequestIdString();
        // Hotword flag 1132 is read each time a request is built, so a change to the flag applies
        // from the next query on.
        builder.continuousRecognition = this.speechFlags.getBoolean(1132);
        builder.audioParams = audio.build();
        RecognitionRequest request = builder.build();
        // Setting the new listener before the session starts makes every earlier listener fail its
        // isCurrent check. From then on, an earlier listener drops its results and finish events.
        this.callbacks = new TranscriptListener(this, query);
        // The captured audio is handed on only when there is no audio URI to read instead.
        boolean includeHint = audio.audioInput == null;
        // When a controller is already set, the session starts at once. Otherwise a callback is
        // attached to the recognizer future and runs through the task runner, carrying the request
        // and the hint choice so the session can start once the recognizer has loaded.
        if (this.recognitionController != null) {
            this.recognitionController.startSession(request, this.callbacks, includeHint ? this.hint : null);
        } else {
            ExtraDexCallbacks.addFutureCallback(this.recognizerFuture, this.taskRunner,
                    new RecognizerLoadCallback(this, "recognizer", request, includeHint));
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("TranscriptionWorker");
    }

    /** Writes one query's recognition results into TranscriptionState. */
    static final class TranscriptListener extends EmptyRecognitionListener {
        private final TranscriptionWorker worker;
        private final Query query;
        private final TranscriptAssembler assembler = new TranscriptAssembler();

        TranscriptListener(TranscriptionWorker worker, Query query) {
            this.worker = worker;
            this.query = query;
        }

        private boolean isCurrent() {
            // Identity comparison: a listener is current only while the worker still holds this
            // exact instance.
            return this.worker.callbacks == this;
        }

        @Override
        public void onServiceResult(s result, String name, af executor) {
            // Results from a superseded listener, and null results, change nothing and send no
            // notification.
            if (!isCurrent() || result == null) {
                return;
            }
            TranscriptionState state = this.worker.transcriptionState;
            // A result carrying a recognition result is final. The assembler folds it into its
            // hypotheses and committed text, and any partial text is cleared.
            if (result.recognitionResult != null) {
                state.hypotheses = this.assembler.applyResult(result.recognitionResult);
                state.finalText = this.assembler.committedText.toString();
                state.partialResult = null;
                state.finalResult = true;
            } else {
                Pair split = this.assembler.splitText(result);
                // An interim result becomes the two parts of the split joined together. For
                // example, "hello " and "wor" give the partial text "hello wor".
                state.partialResult = (String) split.first + (String) split.second;
            }
            // Observers are told only after every field for this result has been written, so they
            // never see a half-updated state.
            state.notifyChanged();
        }

        @Override
        public void onFinish() {
            // A listener from an older session that finishes late leaves the newer listener in
            // place.
            if (isCurrent()) {
                this.worker.callbacks = null;
            }
        }
    }
}
