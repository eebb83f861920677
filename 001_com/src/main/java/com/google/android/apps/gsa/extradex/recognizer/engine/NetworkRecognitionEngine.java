package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audioinput.AudioSourceChain;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.producers.api.RequestProducer;
import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.libraries.clock.Clock;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.proto.S3Request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The network recognizer. It builds the request of a recognition (its producer's parts, then the
 * audio until it ends) as one stream of length-prefixed requests, the framing that the speech
 * server reads. This build names no speech server to send the stream to, so once the request is
 * built the recognition ends with a network error (code 0x40001, no server).
 */
public class NetworkRecognitionEngine implements RecognitionEngine {
    static final int NO_SERVER_ERROR = 262145;

    private final HttpEngine httpEngine;
    private final ConnectivityContext connectivityContext;
    private final GsaConfigFlags configFlags;
    private final ProducerFactory producerFactory;
    private RequestProducer producer;

    public NetworkRecognitionEngine(HttpEngine httpEngine, ConnectivityContext connectivityContext,
            GsaConfigFlags configFlags, ProducerFactory producerFactory, TaskExecutor taskExecutor,
            RecognitionResultSource settings, Clock clock) {
        this.httpEngine = httpEngine;
        this.connectivityContext = connectivityContext;
        this.configFlags = configFlags;
        this.producerFactory = producerFactory;
    }

    @Override
    public void startRecognition(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request) {
        close(false);
        producer = producerFactory.createProducer(audioSource, request);
        byte[] stream;
        try {
            stream = buildStream(producer.getChain());
        } catch (RecognizeException e) {
            callback.onError(new SpeechError(e.getMessage(), e, e.getErrorCode()));
            return;
        } catch (IOException | RuntimeException e) {
            // A fault while building the request ends the recognition too: uncaught, it would die
            // on the engine's runner and the search would never hear of it.
            callback.onError(new SpeechError("Cannot build the speech request", e, 262146));
            return;
        }
        Logger2.w("NetworkRecognitionEngine", "No speech server for a request of %d bytes", stream.length);
        callback.onError(new SpeechError("No speech server", NO_SERVER_ERROR));
    }

    /** Every request of every source, in order, each as its 4-byte big-endian length and bytes. */
    static byte[] buildStream(AudioSourceChain chain) throws RecognizeException, IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object item : chain.sources) {
            RequestSource source = (RequestSource) item;
            try {
                S3Request request;
                while ((request = source.next()) != null) {
                    byte[] message = MessageNano.toByteArray(request);
                    out.writeInt(message.length);
                    out.write(message);
                }
            } finally {
                source.close();
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    @Override
    public void close(boolean isEarcon) {
        if (producer != null) {
            producer.close();
            producer = null;
        }
    }
}
