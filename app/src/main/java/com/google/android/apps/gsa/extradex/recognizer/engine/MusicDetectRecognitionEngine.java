/*
 * Scores live audio with the native MusicDetector on the executor and sends SpeechDetectedEvent to
 * the callback when a score reaches the configured threshold. startRecognition opens the audio
 * reader, initializes the detector and reads fixed-size buffers in a loop until a detection, end
 * of stream, read error or close. In mode 8 the loop keeps running and fires after a run of high
 * frames; other modes fire once and stop. initDetector and processAudio lock the engine around
 * native calls and return early once closed is set; close schedules the native close on the same
 * executor.
 */
package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.android.apps.gsa.shared.speech.SpeechDetectedEvent;
import com.google.android.apps.gsa.shared.speech.exception.IoError;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.config.RecognitionEventSink;
import com.google.android.apps.gsa.speech.embedded.recognizer.ActiveRecognizer;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.audio.ears.MusicDetector;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicDetectRecognitionEngine implements RecognitionEngine {
    private final Executor executor;
    final RecognitionEventSink configProvider;
    /**
     * One shared instance is sent for every detection.
     */
    static final SpeechDetectedEvent speechDetectedEvent = new SpeechDetectedEvent(3);
    /**
     * Starts true; startRecognition clears it. Close sets it, and initDetector and processAudio
     * check it so that the read loop stops.
     */
    AtomicBoolean closed = new AtomicBoolean(true);

    public MusicDetectRecognitionEngine(Executor executor, RecognitionEventSink configProvider) {
        this.executor = executor;
        this.configProvider = configProvider;
    }

    @Override
    public final void startRecognition(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request) {
        // Cleared before the task is queued; a close that runs before the task starts makes
        // initDetector return false, so no audio is read.
        closed.set(false);
        this.executor.execute(new NamedRunnable("startRecognition", 2, 0){

            @Override
            public void run() {
                ActiveRecognizer.checkThread();
                int sampleRate = request.params.sampleRate;
                InputStream inputStream = null;
                try {
                    // openStream may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    inputStream = audioSource.createReader(sampleRate).stream;
                } catch (IOException e) {
                    callback.onError(new IoError("Unable to create input stream.", e, 786435));
                    return;
                }
                // A failed init ends the task without calling the callback.
                if (!initDetector(sampleRate)) {
                    Closeables.closeQuietly(inputStream);
                    return;
                }
                Float score = null;
                // The config threshold is used only when musicDetectionParams is present and its
                // bit 2 marks musicThreshold as set; otherwise 1.0.
                float minThreshold = configProvider.getDetectionConfig().musicDetectionParams != null
                        && (configProvider.getDetectionConfig().musicDetectionParams.bitField0 & 2) != 0
                        ? configProvider.getDetectionConfig().musicDetectionParams.musicThreshold : 1.0f;
                // Mode 8 reads 8000-byte buffers and needs 3 consecutive frames at or over the
                // threshold; other modes read 4000 bytes, and since they break on the first high
                // frame, minFrames 0 is never checked.
                int minFrames = request.mMode == 8 ? 3 : 0;
                int bufferLen = request.mMode == 8 ? 8000 : 4000;
                byte[] buffer = new byte[bufferLen];
                int framesOverThreshold = 0;
                try {
                    while (true) {
                        // readFully blocks until the buffer is full; a stream that ends first
                        // throws EOFException, which ends the task quietly.
                        ByteStreams.readFully(inputStream, buffer);
                        score = processAudio(buffer);
                        // Null means close was called, so the loop exits without an event.
                        if (score == null) {
                            return;
                        }
                        // Example, mode 8, threshold 0.8: scores 0.9, 0.9, 0.9 count 1, 2, 3 and
                        // fire on the third frame, then again on each later high frame; one lower
                        // score resets the count to 0.
                        if ((double)score.floatValue() >= (double)minThreshold) {
                            ++framesOverThreshold;
                            if (request.mMode != 8) break;
                            if (framesOverThreshold >= minFrames) {
                                callback.onEvent(speechDetectedEvent);
                            }
                            continue;
                        }
                        framesOverThreshold = 0;
                    }
                    callback.onEvent(speechDetectedEvent);
                    return;
                } catch (EOFException e) {
                    return;
                } catch (IOException e) {
                    callback.onError(new IoError("Error reading from input stream.", e, 786434));
                    return;
                } finally {
                    // Runs on every exit from the read loop, including detection, close, end of
                    // stream and read errors.
                    Closeables.closeQuietly(inputStream);
                }
            }
        });
    }

    final boolean initDetector(int samplingRate) {
        // Checked before locking, so a closed engine skips the native init.
        if (this.closed.get()) {
            return false;
        }
        synchronized (this) {
            try {
                MusicDetector.init(samplingRate);
            } catch (UnsatisfiedLinkError e) {
                Logger2.warn("MusicDetectRecogEngine", new StringBuilder(28 + String.valueOf(e).length()).append("Exception on native init(): ").append(e).toString());
                return false;
            }
        }
        return true;
    }

    final Float processAudio(byte[] audioBuffer) {
        if (this.closed.get()) {
            return null;
        }
        synchronized (this) {
            // The lock on the engine keeps processing from overlapping the native init.
            return MusicDetector.process(audioBuffer, audioBuffer.length);
        }
    }

    @Override
    public final void close(boolean isEarcon) {
        // Because closed starts true, a close before any start, or a second close, schedules
        // nothing.
        if (this.closed.getAndSet(true)) {
            return;
        }
        this.executor.execute(new NamedRunnable("close", 2, 0){

            @Override
            public void run() {
                ActiveRecognizer.checkThread();
                synchronized (this) {
                    try {
                        MusicDetector.close();
                    } catch (UnsatisfiedLinkError e) {
                        Logger2.warn("MusicDetectRecogEngine", new StringBuilder(29 + String.valueOf(e).length()).append("Exception on native close(): ").append(e).toString());
                    }
                }
            }
        });
    }

}
