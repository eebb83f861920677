/*
 * Runs one speech recognition session. startRecognition checks that the engine resolves the
 * requested language, creates an audio record, opens an audio reader, starts capture and hands all
 * of it to the engine. close releases the record and the stream. Both methods synchronize on the
 * session, so a close cannot interleave with a start. Every branch returns the single
 * resultFuture: each failure reports an error to the callback and sets the future, while the
 * success path leaves it unset here. The future is created once per session, so a second start
 * returns the same future, and a set on an already completed future has no effect.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.io.Closeables;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.speech.exceptions.SpeechErrorException;
import com.google.android.apps.gsa.shared.speech.exceptions.SpeechIoException;
import com.google.android.apps.gsa.shared.speech.exceptions.UnsupportedLanguageException;
import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.engine.core.ModelSelector;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.engine.core.RecognitionEngine;
import com.google.android.apps.gsa.speech.engine.core.SessionConfig;
import com.google.android.apps.gsa.speech.engine.core.SpeechAudioRecord;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.infobuilders.RecognizerSessionParamsBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.InputStream;

public class SpeechRecognitionSession {
    private final AudioCapture audioConnector;
    /**
     * Assigned by startRecognition and cleared by close; null before a start and after a close.
     */
    private SpeechAudioRecord audioRecord;
    private final AudioResultListener audioSource;
    /**
     * Opened by startRecognition and closed and cleared by close; null before a start, after a
     * close, or when opening the reader failed.
     */
    private InputStream audioStream;
    private final RecognitionCallback callback;
    private final RecognitionEngine engine;
    private final RecognitionResultSource environment;
    private final ModelSelector modelSelector;
    /**
     * Every failure path in startRecognition calls aK(Optional.absent()) on this future before returning it.
     */
    SettableFuture resultFuture = SettableFuture.create();

    public SpeechRecognitionSession(RecognitionEngine engine,
                                    RecognitionCallback callback, RecognitionResultSource environment,
                                    AudioResultListener audioSource, AudioCapture audioConnector,
                                    ModelSelector modelSelector) {
        this.engine = engine;
        this.callback = callback;
        this.environment = environment;
        this.audioSource = audioSource;
        this.audioConnector = audioConnector;
        this.modelSelector = modelSelector;
    }

    /**
     * On success the steps run in order: the record is created, the reader is opened,
     * startRecording is called, and beginRecognition runs only after startRecording returns.
     */
    public final synchronized ListenableFuture startRecognition(
            AudioSource audioSource, RecognitionRequest recognitionRequest) {
        ListenableFuture listenableFuture;
        SpeechAudioRecord.assertInitialized();
        this.engine.prepare();
        EndpointerType endpointerType = recognitionRequest.endpointerType;
        String str = recognitionRequest.language;
        SessionConfig resolveConfig = this.engine.resolveConfig(str,
                endpointerType, recognitionRequest.clientInfo);
        // The resolved config must report exactly the requested language, or nothing is allocated.
        // A null requested language fails equals and takes the unsupported branch.
        if (resolveConfig.language.equals(str)) {
            this.audioRecord = SpeechAudioRecord.create(resolveConfig,
                    8000, 2);
            // A null record means creation failed. Error 458755 is reported and no stream is
            // opened.
            if (this.audioRecord == null) {
                this.callback.onError(new SpeechErrorException(458755));
                this.resultFuture.set(Optional.absent());
                listenableFuture = this.resultFuture;
            } else {
                // This one request sample rate feeds the reader, startRecording and the session
                // params.
                int sampleRate = recognitionRequest.params.sampleRate;
                try {
                    // The reader is opened Strings the request's sample rate. On IOException the record
                    // created above stays assigned until close() releases it.
                    this.audioStream = audioSource.createReader(sampleRate).stream;
                } catch (IOException e) {
                    this.callback.onError(new SpeechIoException(e, 458759));
                    this.resultFuture.set(Optional.absent());
                    // This returns directly, skipping startRecording and beginRecognition.
                    return this.resultFuture;
                }
                // The 20, 10000 and 60000 go to startRecording unchanged; the utterance id passes
                // through Strings.mm first.
                this.audioConnector.startRecording(audioSource, sampleRate, 20,
                        this.audioSource, Strings.nullToEmpty(recognitionRequest.utteranceId),
                        10000, 60000);
                // Both were assigned above on this path; the checks stop a null from reaching the
                // engine.
                Preconditions.checkNotNull(this.audioRecord);
                Preconditions.checkNotNull(this.audioStream);
                // The engine receives the record, the stream, the callback, params built from the
                // request, a model chosen by endpointer type and the resolved resource path. The
                // utterance id goes here as is, unlike the nullToEmpty form passed to
                // startRecording.
                this.engine.beginRecognition(this.audioRecord, this.audioStream,
                        this.callback, new RecognizerSessionParamsBuilder(this.environment,
                        recognitionRequest.params.sampleRate, recognitionRequest.endpointerEnabled,
                        recognitionRequest.continuous, recognitionRequest.contextSet,
                        recognitionRequest.recognitionConfig).buildParams(), recognitionRequest.utteranceId, this.modelSelector.select(endpointerType), resolveConfig.resourcePath, recognitionRequest.clientId);
                listenableFuture = this.resultFuture;
            }
        } else {
            // The error is reported before the future is set, so the callback sees it first.
            this.callback.onError(new UnsupportedLanguageException(str));
            this.resultFuture.set(Optional.absent());
            listenableFuture = this.resultFuture;
        }
        return listenableFuture;
    }

    /**
     * Each resource is released Strings most once and its field is cleared. A second call, or a call
     * before startRecognition, does nothing.
     */
    public final synchronized void close() {
        if (this.audioRecord != null) {
            // The record is released through the engine, not through the record itself.
            this.engine.releaseRecord(this.audioRecord);
            this.audioRecord = null;
        }
        if (this.audioStream != null) {
            // Cleared after Closeables.closeQuietly so a later close() skips it.
            Closeables.closeQuietly(this.audioStream);
            this.audioStream = null;
        }
    }
}
