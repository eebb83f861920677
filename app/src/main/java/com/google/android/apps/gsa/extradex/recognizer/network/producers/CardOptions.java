/*
 * Card-mode request producer: the constructor submits the backend request task for the query to a
 * non-UI thread straight away. getChain() then opens the audio reader and returns a chain of two
 * producers, a ComponentsSource carrying that pending request with the session id and pinhole
 * server, followed by an AmrAudioReader over the live audio. close() cancels the pending task;
 * refresh() does nothing.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.extradex.recognizer.RecognizerDexComponent;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audioinput.AmrAudioReader;
import com.google.android.apps.gsa.speech.audioinput.AudioSourceChain;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.request.audioinput.AudioSourceChainFactory;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The request producer of a card-mode voice request: the backend request of the query, built as
 * soon as the producer is made, then the live audio.
 */
public class CardOptions implements AudioSourceChainFactory {
    private final AudioSource audioSource;
    private final RecognizerComponent component;
    private final RecognitionRequest request;
    private final Future mothershipRequest;

    public CardOptions(TaskExecutor taskExecutor, AudioSource audioSource, RecognizerComponent component,
            RecognitionRequest request, RecognizerDexComponent dexComponent, GsaConfigFlags flags) {
        this.audioSource = audioSource;
        this.component = component;
        this.request = request;
        // Started at construction so the backend request can be built while the audio is being
        // opened; ComponentsSource later waits on this future for up to its timeout.
        this.mothershipRequest = taskExecutor.runNonUiTask(
                dexComponent.getLevelProducer().createRequestTask(request.query));
    }

    @Override
    public AudioSourceChain getChain() throws RecognizeException {
        RecognitionRequestParams params = request.params;
        InputStream audio;
        try {
            // Each getChain() call opens a new reader, but all calls share the one request future
            // made in the constructor.
            audio = audioSource.createReader(params.sourceType).stream;
        } catch (IOException e) {
            // A failure to open the audio becomes a RecognizeException with code 65558, so callers
            // never see the raw IOException.
            throw new RecognizeException(e, 65558);
        }
        List producers = Lists.newArrayListWithCapacity(2);
        // Every part other than the backend request is null, so ComponentsSource leaves those
        // extensions out; this producer comes first so the request goes out before any audio.
        producers.add(new ComponentsSource(null, mothershipRequest, null, null, null, null, null,
                null, null, null, null, null, null, request.sessionId, request.pinholeServer,
                component.getSpeechLog(), component.getAppContext()));
        producers.add(new AmrAudioReader(audio, params.amrEncoding, component.getSpeechSettings(),
                component.getConnectivityContext()));
        return new AudioSourceChain(producers);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void close() {
        // Interrupts the task if it is still running; a getChain() after this would hand
        // ComponentsSource a cancelled future, whose get() throws and is logged, leaving the
        // backend request out.
        mothershipRequest.cancel(true);
    }
}
