/*
 * start() submits run() to the given executor; stop() raises a volatile flag, cancels that task
 * with an interrupt and shuts the executor down. run() builds a fresh hotword recognizer, reads
 * the audio source at the configured rate, feeds each chunk to the recognizer and reports one hit
 * to the callback as a HotwordBundle. Of the constructor's arguments only the audio source,
 * callback, executor, sample rate, hotword data and locale are kept. Because stop() shuts the
 * executor down, a later start() on the same runner is rejected by it.
 */
package com.google.android.apps.gsa.extradex.recognizer.micro;

import com.google.android.apps.gsa.extradex.recognizer.events.HotwordBundle;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.HotwordResultBuilder;
import com.google.android.apps.gsa.shared.speech.error.MessageSpeechError;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.speech.micro.GoogleHotwordData;
import com.google.speech.micro.GoogleHotwordRecognizer;
import com.google.speech.micro.GoogleHotwordRecognizer.GoogleHotwordResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

/**
 * Runs the hotword recognizer over a request's audio on its own executor, in 20 ms chunks, and
 * reports the first hotword it hears; the end of the audio ends the run without a result.
 */
public class MicroRecognitionRunner {
    private final AudioSource audioSource;
    private final RecognitionCallback callback;
    private final ListeningExecutorService executor;
    private final int sampleRate;
    private final GoogleHotwordData hotwordData;
    private final String locale;
    /**
     * Volatile so that a stop() on another thread is seen by the read loop in run() before its
     * next chunk.
     */
    private volatile boolean stopped;
    /**
     * Written only inside the synchronized start() and stop(); it stays null until start() runs,
     * which is why stop() checks it.
     */
    private Future<?> task;

    public MicroRecognitionRunner(AudioSource audioSource, RecognitionCallback callback,
            ListeningExecutorService executor, int sampleRate, int audioFormat,
            DetectionListener modelRegistry, GoogleHotwordData hotwordData, String locale,
            Object triggerConfig, Object speakerConfig, Object audioHistoryConfig,
            Object loggingConfig, Object adaptationConfig, Object hotwordConfig,
            boolean fromDsp, int captureMode, int mode, int requestOrigin,
            AudioPreferences hotwordSettings) {
        // A positive rate is required because it sizes the chunk buffer and the reader in run().
        if (sampleRate <= 0) {
            throw new IllegalArgumentException("Bad sample rate: " + sampleRate);
        }
        this.audioSource = audioSource;
        this.callback = callback;
        this.executor = executor;
        this.sampleRate = sampleRate;
        this.hotwordData = hotwordData;
        this.locale = locale;
    }

    public synchronized void start() {
        // A second start() submits another run and keeps only the newest future, so stop() cancels
        // just that one.
        task = executor.submit(this::run);
    }

    public synchronized void stop() {
        stopped = true;
        if (task != null) {
            // cancel(true) interrupts the thread running run(), which can break a blocked read;
            // the IOException that may follow is ignored because stopped is already true.
            task.cancel(true);
        }
        // shutdownNow acts on the executor passed in, so any other work queued on it is dropped
        // too and later submissions are rejected.
        executor.shutdownNow();
    }

    void run() {
        // A new recognizer is made for each run and released in the finally block, whichever way
        // the run ends.
        GoogleHotwordRecognizer recognizer = new GoogleHotwordRecognizer(hotwordData);
        // 16-bit samples.
        byte[] chunk = new byte[sampleRate / 50 * 2];
        // The chunk above holds sampleRate / 50 samples of two bytes each: at 16000 Hz that is 320
        // samples, 640 bytes. The reader is opened at the same rate and closed by
        // try-with-resources on every exit, including the early return after a hit.
        try (InputStream audio = audioSource.createReader(sampleRate).stream) {
            int read;
            // The loop ends on stop, on end of stream (-1) or on a zero-byte read; a short read
            // passes only its read bytes to the recognizer.
            while (!stopped && (read = audio.read(chunk)) > 0) {
                GoogleHotwordResult result = recognizer.process(chunk, 0, read);
                // Only the first detection is reported; the run returns straight after it.
                if (result.hotwordDetected()) {
                    HotwordResultBuilder builder = new HotwordResultBuilder();
                    builder.sampleRate = sampleRate;
                    // The phrase field gets the locale string given to the constructor.
                    builder.phrase = locale;
                    GoogleHotwordResult.HotwordResult[] hotwords = result.getHotwordResults();
                    // Only the first hotword entry supplies the score; with no entries, score and
                    // confidence keep the builder's defaults.
                    if (hotwords != null && hotwords.length > 0) {
                        builder.score = hotwords[0].getHotwordScore();
                        // Confidence is set to the same value as the score.
                        builder.confidence = builder.score;
                    }
                    // Wall-clock time when the hit is reported, not the hit's position in the
                    // audio.
                    builder.timestamp = System.currentTimeMillis();
                    callback.onEvent(new HotwordBundle(builder.build()));
                    // Leaving here closes the audio stream and then the recognizer, so no more
                    // audio is read after a hit.
                    return;
                }
            }
        } catch (IOException e) {
            // Read failures after stop() are dropped silently; before it they reach the callback
            // as a MessageSpeechError with the cause attached.
            if (!stopped) {
                callback.onError(new MessageSpeechError("Hotword audio failed", e, 524298, false));
            }
        } finally {
            // Runs on every path, including runtime exceptions, which then surface through the
            // submitted future.
            recognizer.close();
        }
    }
}
