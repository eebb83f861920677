/*
 * Supplies microphone audio as input streams that hold the audio routing for their lifetime.
 * createInputStream builds either a multi-microphone stream or a mono AudioRecord stream, sizes
 * both with bufferSize, and wraps the result in RoutedStream. RoutedStream acquires routing when
 * it is built and releases it once, on its first close. The mono stream's createAudioRecord
 * override attaches an echo canceler to the record's session, and its close releases that
 * canceler. The chunkListener constructor argument is not stored.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.audio.AudioRouter;

import java.io.InputStream;

/**
 * Opens the device microphone: each createInputStream gives a stream over a new AudioRecord at
 * the sample rate and audio source (mode) given, with echo cancellation when asked. With
 * multiMicrophone the channels of several microphones are captured together. While the stream is
 * open the audio router keeps its routing. Reads tell the chunk listener nothing: the app tells it
 * only of a source switch (SourceSwitchTask).
 */
public class MicrophoneAudioSource implements InputStreamFactory {
    /** MediaRecorder.AudioSource.HOTWORD, a hidden constant. */
    static final int AUDIO_SOURCE_HOTWORD = 1999;

    private final int sampleRate;
    private final int mode;
    private final boolean multiMicrophone;
    private final AudioRouter audioRouter;
    private final boolean echoCancellation;
    private final Context context;
    private final int channelIndexMask;
    private final int minBufferSize;
    private final int maxBufferSize;

    public MicrophoneAudioSource(int sampleRate, int mode, boolean multiMicrophone,
            AudioChunkListener chunkListener, AudioRouter audioRouter, boolean echoCancellation,
            Context context, int sourceFlag, int minBufferSize, int maxBufferSize) {
        this.sampleRate = sampleRate;
        this.mode = mode;
        this.multiMicrophone = multiMicrophone;
        this.audioRouter = audioRouter;
        this.echoCancellation = echoCancellation;
        this.context = context;
        // The source flag names the microphones to capture together; two by default.
        this.channelIndexMask = sourceFlag != 0 ? sourceFlag : 0x3;
        this.minBufferSize = minBufferSize;
        this.maxBufferSize = maxBufferSize;
    }

    /** The record's buffer: the platform minimum, raised to minBufferSize and capped at maxBufferSize. */
    int bufferSize() {
        // The platform minimum is always computed for mono 16-bit, even when the result sizes the
        // multi-microphone stream. Example: a platform minimum of 1280 with minBufferSize 4096
        // gives 4096; with maxBufferSize 2048 it then becomes 2048, so the cap wins even below the
        // platform minimum.
        int size = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        size = Math.max(size, minBufferSize);
        // A maxBufferSize of zero or less means no cap.
        if (maxBufferSize > 0) {
            size = Math.min(size, maxBufferSize);
        }
        return size;
    }

    @Override
    public InputStream createInputStream() {
        // Only the hidden hotword source turns on hotword mode; any other mode value, including
        // the regular microphone source, leaves it off.
        boolean hotwordMode = mode == AUDIO_SOURCE_HOTWORD;
        AudioInputStreamBase stream;
        if (multiMicrophone) {
            stream = new MultiMicrophoneInputStream(mode, channelIndexMask, sampleRate, hotwordMode,
                    null, bufferSize());
        } else {
            stream = new AudioInputStreamBase(mode, AudioFormat.CHANNEL_IN_MONO, sampleRate,
                    hotwordMode, null, false, bufferSize()) {
                private AcousticEchoCanceler canceler;

                @Override
                protected AudioRecord createAudioRecord() {
                    try {
                        AudioRecord record = new AudioRecord(audioSource, sampleRate, channelMask,
                                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                        // A record that failed to initialize is released at once so its native
                        // resources are not held, then reported as null, as the exceptions below
                        // are.
                        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                            record.release();
                            return null;
                        }
                        if (echoCancellation && AcousticEchoCanceler.isAvailable()) {
                            // A canceler left from an earlier record is released first, so at most
                            // one is held per stream.
                            releaseCanceler();
                            canceler = AcousticEchoCanceler.create(record.getAudioSessionId());
                            // create can give null when the effect cannot be made; the record is
                            // then used without echo cancellation.
                            if (canceler != null) {
                                canceler.setEnabled(true);
                            }
                        }
                        return record;
                    } catch (IllegalArgumentException | SecurityException e) {
                        Logger2.warn("MicrophoneAudioSource", e, "new AudioRecord failed");
                        return null;
                    }
                }

                @Override
                public void close() {
                    try {
                        super.close();
                    } finally {
                        // Runs in finally so the canceler is released even when the base close
                        // throws.
                        releaseCanceler();
                    }
                }

                private void releaseCanceler() {
                    if (canceler != null) {
                        canceler.release();
                        canceler = null;
                    }
                }
            };
        }
        // Routing is acquired here, when the stream is created, not on the first read.
        return new RoutedStream(stream);
    }

    /** Holds the audio routing while open. */
    private final class RoutedStream extends InputStream {
        private final InputStream in;
        private boolean closed;

        RoutedStream(InputStream in) {
            this.in = in;
            // With no router the stream holds no routing, and close skips the release.
            if (audioRouter != null) {
                audioRouter.acquireRouting();
            }
        }

        @Override
        public int read() throws java.io.IOException {
            byte[] one = new byte[1];
            // Delegates to the array read. The mask keeps a byte such as 0xFF as 255 instead of
            // -1, which would mean end of stream. Any count other than 1, either 0 or -1, is
            // reported as -1.
            return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
        }

        @Override
        public int read(byte[] buf, int offset, int length) throws java.io.IOException {
            // Reads pass straight through, with no check of the closed flag.
            return in.read(buf, offset, length);
        }

        @Override
        public synchronized void close() throws java.io.IOException {
            // The flag and synchronized together make close idempotent, so each acquireRouting is
            // matched by exactly one releaseRouting.
            if (closed) {
                return;
            }
            closed = true;
            try {
                in.close();
            } finally {
                // In finally so routing is given back even when closing the inner stream throws.
                if (audioRouter != null) {
                    audioRouter.releaseRouting();
                }
            }
        }
    }
}
