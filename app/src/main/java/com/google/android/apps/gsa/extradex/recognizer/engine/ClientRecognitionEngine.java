/*
 * Starts local recognition for one request: resolves a model for the request's locale and
 * endpointer type, with fallbacks, creates an ActiveRecognizer for it, opens the audio stream and
 * passes everything to RecognizerFactory.startRecognition. Results and errors go to an
 * EngineEventSink built by the listener factory around the caller's callback. Any failure before
 * the start goes through sendError, which releases the recognizer, clears the active state and
 * reports through the sink. After a successful start, warnings tell the callback when the model's
 * locale or endpointer type differs from what was requested. close releases the recognizer and the
 * audio stream.
 */
package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.android.apps.gsa.extradex.recognizer.RecognitionListenerFactory;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.speech.exception.ErrorEvent;
import com.google.android.apps.gsa.shared.speech.exception.ExceptionEvent;
import com.google.android.apps.gsa.shared.speech.exception.LocaleChangedEvent;
import com.google.android.apps.gsa.shared.speech.exception.ModelFallbackEvent;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.embedded.model.LanguageResolver;
import com.google.android.apps.gsa.speech.embedded.model.ModelParams;
import com.google.android.apps.gsa.speech.embedded.recognizer.ActiveRecognizer;
import com.google.android.apps.gsa.speech.embedded.recognizer.EndpointerParamsProvider;
import com.google.android.apps.gsa.speech.embedded.recognizer.EngineEventSink;
import com.google.android.apps.gsa.speech.embedded.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.embedded.recognizer.RecognizerModel;
import com.google.android.apps.gsa.speech.infobuilders.RecognizerSessionParamsBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import java.io.IOException;
import java.io.InputStream;

public class ClientRecognitionEngine implements RecognitionEngine {
    private final int sampleRate;
    private final RecognizerFactory recognizerFactory;
    private final int bitsPerSample;
    private final RecognitionResultSource configProvider;
    private final RecognitionListenerFactory listenerFactory;
    private final LanguageResolver languageResolver;
    private final EndpointerParamsProvider endpointerParamsProvider;
    /**
     * Recognizer and model are set together on success and cleared together by sendError; close
     * clears only the recognizer.
     */
    private ActiveRecognizer activeRecognizer;
    private RecognizerModel activeModel;
    private InputStream audioStream;

    public ClientRecognitionEngine(RecognizerFactory recognizerFactory, int sampleRate, int bitsPerSample, RecognitionResultSource configProvider, RecognitionListenerFactory listenerFactory, LanguageResolver languageResolver, EndpointerParamsProvider endpointerParamsProvider) {
        this.recognizerFactory = recognizerFactory;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.configProvider = configProvider;
        this.listenerFactory = listenerFactory;
        this.languageResolver = languageResolver;
        this.endpointerParamsProvider = endpointerParamsProvider;
    }

    @Override
    public final void startRecognition(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request) {
        Preconditions.checkNotNull(callback);
        // Cleared first so the check before opening audio sees only what this call resolved.
        this.activeRecognizer = null;
        this.activeModel = null;
        ActiveRecognizer.checkThread();
        EndpointerType requestedEndpointerType = request.endpointerType;
        String bcp47Locale = request.locale;
        ModelParams recognizerParams = request.modelParams;
        this.recognizerFactory.ensureInitialized();
        // A null primary type means no model is tried and the request fails with an ErrorEvent.
        EndpointerType modelEndpointerType = this.languageResolver.getPrimaryType(requestedEndpointerType);
        EndpointerType endpointer = this.languageResolver.getFallbackType(requestedEndpointerType);
        if (modelEndpointerType == null) {
            endpointer = null;
        } else {
            RecognizerModel recognizerModel = this.recognizerFactory.findModel(bcp47Locale, modelEndpointerType, recognizerParams);
            // Only GRAMMAR retries with en-US; e.g. a missing fr-FR grammar model loads the en-US
            // one, and the later locale check then warns with LocaleChangedEvent.
            if (recognizerModel == null && modelEndpointerType == EndpointerType.GRAMMAR && !"en-US".equals(bcp47Locale)) {
                recognizerModel = this.recognizerFactory.findModel("en-US", modelEndpointerType, recognizerParams);
            }
            if (recognizerModel == null) {
                if (endpointer != null) {
                    // The fallback lookup passes no model params, and endpointer keeps the
                    // fallback type, which later selects the endpointer params and may trigger
                    // ModelFallbackEvent.
                    recognizerModel = this.recognizerFactory.findModel(bcp47Locale, endpointer, null);
                }
            } else {
                endpointer = modelEndpointerType;
            }
            if (recognizerModel == null) {
                endpointer = null;
            } else {
                ActiveRecognizer recognizer = ActiveRecognizer.create(recognizerModel, this.sampleRate, this.bitsPerSample);
                if (recognizer == null) {
                    // A create failure is reported by numeric code and then handled like a missing
                    // model.
                    ErrorReporter.reportErrorCode(9067534);
                }
                this.activeRecognizer = recognizer;
                if (this.activeRecognizer == null) {
                    this.activeModel = null;
                    endpointer = null;
                } else {
                    this.activeModel = recognizerModel;
                }
            }
        }
        // The sink is built even on failure, possibly with a null endpointer type, because errors
        // are delivered through it.
        EngineEventSink engineEventSink = this.listenerFactory.createEventSink(callback, endpointer);
        if (endpointer == null || this.activeRecognizer == null || this.activeModel == null) {
            this.sendError(engineEventSink, new ErrorEvent(458755));
            return;
        }
        try {
            // openStream may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // The reader uses the request's sample rate; the engine's own sampleRate only goes to
            // ActiveRecognizer.create.
            this.audioStream = audioSource.createReader(request.params.sampleRate).stream;
        } catch (IOException e) {
            // Reaches the sink as an ExceptionEvent after the recognizer created above has been
            // released.
            this.sendError(engineEventSink, new ExceptionEvent(e, 458759));
            return;
        }
        RecognizerSessionParamsBuilder sessionParamsBuilder = new RecognizerSessionParamsBuilder(this.configProvider, request.params.sampleRate, request.endpointerEnabled, request.continuous, request.contextSet, request.recognitionConfig);
        // Endpointer params come from the type finally chosen, which may be the fallback rather
        // than the requested one.
        this.recognizerFactory.startRecognition(this.activeRecognizer, this.audioStream, engineEventSink, sessionParamsBuilder.build(), request.recognitionContext, this.endpointerParamsProvider.getParams(endpointer), this.activeModel.modelData, request.recognitionOptions);
        String localeRequested = request.locale;
        String localeModel = this.activeModel.locale;
        if (!localeModel.equals(localeRequested) && !RecognitionRequest.suppressesLocaleWarning(request.mMode)) {
            callback.onWarning(new LocaleChangedEvent(localeRequested));
        }
        // Warns only when the fallback replaced a non-fallback request; asking for a fallback type
        // directly gives no warning.
        if (endpointer.isFallback() && !requestedEndpointerType.isFallback()) {
            callback.onWarning(new ModelFallbackEvent());
        }
    }

    @Override
    public final void close(boolean isEarcon) {
        if (this.activeRecognizer != null) {
            this.recognizerFactory.release(this.activeRecognizer);
            this.activeRecognizer = null;
        }
        // Nulling both fields means a second close releases nothing again, and Guava's
        // closeQuietly accepts the null stream.
        Closeables.closeQuietly(this.audioStream);
        this.audioStream = null;
    }

    private final void sendError(EngineEventSink engineEventSink, RefreshListener response) {
        // The recognizer goes back to the factory before the field is cleared, so nothing is left
        // holding it.
        if (this.activeRecognizer != null) {
            this.recognizerFactory.release(this.activeRecognizer);
        }
        this.activeRecognizer = null;
        this.activeModel = null;
        engineEventSink.onError(response);
    }
}
