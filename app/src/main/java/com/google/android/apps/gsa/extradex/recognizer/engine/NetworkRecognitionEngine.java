package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.speech.EndpointSignal;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.MultipleReaderAudioSource;
import com.google.android.apps.gsa.speech.audioinput.AudioSourceChain;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.producers.api.RequestProducer;
import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.libraries.clock.Clock;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.micro.EndpointerEvent;
import com.google.speech.micro.GoogleEndpointer;
import com.google.speech.micro.GoogleEndpointerData;
import com.google.speech.recognizer.events.RecognizerEvent;
import com.google.speech.s3.proto.S3Request;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * The network recognizer. It builds the request of a recognition (its producer's parts, then the
 * audio until it ends) as one stream of length-prefixed requests, the framing that the speech
 * server reads. This build names no speech server to send the stream to, so once the request is
 * built the recognition ends with a network error (code 0x40001, no server). While the audio
 * streams, it tells the end of speech as the speech server would: an energy detector (the micro
 * endpointer) follows the audio and reports the start of speech, its end after 500 ms of quiet,
 * and the quiet before any speech, whose time the session holds against its no-speech timeout.
 */
public class NetworkRecognitionEngine implements RecognitionEngine {
    static final int NO_SERVER_ERROR = 262145;
    /** The micro endpointer's energy detector needs no trained model; this names it. */
    private static final byte[] ENERGY_DETECTOR = "energy".getBytes();

    private final HttpEngine httpEngine;
    private final ConnectivityContext connectivityContext;
    private final GsaConfigFlags configFlags;
    private final ProducerFactory producerFactory;
    private final ExecutorService endpointerExecutor;
    private RequestProducer producer;
    /** The recognition that the endpointer follows; close ends it. */
    private volatile RecognitionRequest endpointing;

    public NetworkRecognitionEngine(HttpEngine httpEngine, ConnectivityContext connectivityContext,
            GsaConfigFlags configFlags, ProducerFactory producerFactory, TaskExecutor taskExecutor,
            RecognitionResultSource settings, Clock clock) {
        this.httpEngine = httpEngine;
        this.connectivityContext = connectivityContext;
        this.configFlags = configFlags;
        this.producerFactory = producerFactory;
        this.endpointerExecutor = taskExecutor.createExecutor("NetworkEndpointer", true);
    }

    @Override
    public void startRecognition(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request) {
        close(false);
        producer = producerFactory.createProducer(audioSource, request);
        // Audio given whole (a plain AudioSource) has one reader, the request's, and ends by itself.
        if (audioSource instanceof MultipleReaderAudioSource) {
            endpointing = request;
            endpointerExecutor.execute(() -> endpoint(audioSource, callback, request));
        }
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

    /**
     * Follows the request's audio in chunks of 100 ms until the speech ends, the audio ends or the
     * recognition is closed. Quiet before any speech is told with the time of audio heard so far.
     */
    private void endpoint(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request) {
        GoogleEndpointerData data = new GoogleEndpointerData(ENERGY_DETECTOR, request.params.sampleRate);
        GoogleEndpointer endpointer = new GoogleEndpointer(data);
        byte[] chunk = new byte[data.idealBufferBytes()];
        boolean speech = false;
        long bytes = 0;
        try (InputStream audio = audioSource.createReader(request.params.sourceType).stream) {
            int length;
            while (endpointing == request && (length = readChunk(audio, chunk)) > 0) {
                bytes += length;
                GoogleEndpointer.GoogleEndpointerResult result = endpointer.process(chunk, 0, length);
                if (result.getEvent() == EndpointerEvent.SPEECH) {
                    if (!speech) {
                        speech = true;
                        signal(callback, EndpointSignal.SPEECH_START, result.getEventTimestampMs());
                    }
                } else if (speech) {
                    signal(callback, EndpointSignal.SPEECH_END, result.getEventTimestampMs());
                    return;
                } else {
                    signal(callback, EndpointSignal.NO_SPEECH, bytes * 500 / data.getSampleRate());
                }
            }
        } catch (IOException | RuntimeException e) {
            // The request's own reader of the same audio meets the fault and reports it.
        } finally {
            endpointer.close();
        }
    }

    private static void signal(RecognitionCallback callback, int kind, long timeMs) {
        callback.onEvent(new EndpointSignal(Endpointer.ENGINE_NETWORK, kind, timeMs, new RecognizerEvent()));
    }

    /** Fills chunk from audio, short only at its end; returns the bytes read. */
    private static int readChunk(InputStream audio, byte[] chunk) throws IOException {
        int filled = 0;
        int count;
        while (filled < chunk.length && (count = audio.read(chunk, filled, chunk.length - filled)) > 0) {
            filled += count;
        }
        return filled & ~1;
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
        endpointing = null;
        if (producer != null) {
            producer.close();
            producer = null;
        }
    }
}
