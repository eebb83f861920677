/*
 * Drains an audio InputStream on the calling thread, one fixed-size buffer at a time, until end of
 * stream, a read error or stop(). Each buffer can optionally be turned into a 0–100 speech level
 * and pushed through a SpeechLevelTracker. Before the first nonempty buffer is handled, the
 * LifecycleListener is notified once. stop() may be called from another thread, but it only takes
 * effect at the next loop check. The stream is closed when run() exits.
 */
package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.listener.LifecycleListener;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioStreamPump {

    /**
     * Starts true and is cleared by stop() or when run() finishes; it is checked before each
     * buffer is handled.
     */
    private final AtomicBoolean running = new AtomicBoolean(true);

    private final InputStream stream;

    private final int bufferSize;

    private final SpeechLevelTracker levelTracker;

    private final LifecycleListener callback;

    /**
     * Public and non-final so the owner can switch level reporting while the pump runs; it is read
     * without locking on every buffer.
     */
    public boolean shouldReportSoundLevels;

    public final void stop() {
        this.running.set(false);
    }

    public AudioStreamPump(InputStream audioStream, int bufferSize, SpeechLevelTracker levelTracker, LifecycleListener callback, boolean shouldReportSoundLevels) {
        this.stream = audioStream;
        this.bufferSize = bufferSize;
        this.levelTracker = levelTracker;
        this.callback = callback;
        this.shouldReportSoundLevels = shouldReportSoundLevels;
    }

    public final synchronized void run() {
        Preconditions.checkNotNull(this.stream);
        byte[] buf = new byte[this.bufferSize];

        boolean first = true;

        try {
            // A read that returns 0 or -1 ends the loop, as does a cleared running flag; a read
            // that is already blocked is not interrupted by stop().
            for (int read = this.stream.read(buf); read > 0 && this.running.get(); read = this.stream.read(buf)) {
                if (first) {
                    if (this.callback != null) {
                        this.callback.onSessionEnd();
                    }
                    first = false;
                }
                if (!(this.levelTracker == null || !shouldReportSoundLevels)) {
                    SpeechLevelTracker tracker = this.levelTracker;
                    long sum = 0L;
                    long sumOfSquares = 0L;
                    int sampleCount = read / 2;
                    // 16-bit little-endian samples
                    for (int i = read; i >= 2; i -= 2) {
                        // Walks byte pairs from the end of the buffer; in each pair the later byte
                        // is the signed high half and the earlier byte the unsigned low half.
                        short sample = (short) ((buf[i - 1] << 8) + (buf[i - 2] & 0xff));
                        sum += (long) sample;
                        sumOfSquares += (long) (sample * sample);
                    }
                    // Population standard deviation of the samples, sqrt((N·Σx² − (Σx)²) / N²),
                    // computed in long integer arithmetic, so the quotient is truncated before the
                    // square root.
                    float level = (float) Math.sqrt((sumOfSquares * sampleCount - sum * sum) / (sampleCount * sampleCount));
                    // Warns at most once per tracker, when a buffer shows no variation at all.
                    if (!tracker.lowLevelWarned && level == 0.0F) {
                        Logger2.warn("SpeechLevelGenerator", "Really low audio levels detected. The audio input may have issues.");
                        tracker.lowLevelWarned = true;
                    }
                    // The average climbs slowly toward louder input (0.1% per buffer) but falls
                    // fast toward quieter input (5%), so it follows the background level rather
                    // than speech peaks.
                    if (tracker.averageLevel < level) {
                        tracker.averageLevel = 0.999F * tracker.averageLevel + 0.001F * level;
                    } else {
                        tracker.averageLevel = 0.95F * tracker.averageLevel + 0.05F * level;
                    }
                    float decibels = -120.0F;
                    // A non-positive average, or a ratio at or below 1e-6, keeps the −120 dB floor
                    // instead of taking the log of a tiny or invalid value.
                    if (tracker.averageLevel > 0.0 && level / tracker.averageLevel > 1e-06) {
                        decibels = 10.0F * (float) Math.log10(level / tracker.averageLevel);
                    }
                    // Map [-2, 10] dB onto 0..100, rounded down to tens, with values below 30 reported as 0
                    int percent = (int) ((Math.min(Math.max(decibels, -2.0F), 10.0F) - -2.0F) * 100.0F / 12.0F);
                    // Example: a level 10× the average gives 10 dB, which maps to 100; 5 dB gives
                    // (5+2)·100/12 = 58, reported as 50; a level equal to the average gives 0 dB,
                    // which maps to 16 and is reported as 0.
                    tracker.mSpeechLevelSource.setSpeechLevel(percent < 30 ? 0 : percent / 10 * 10);
                }
            }
        } catch (IOException e) {
        } finally {
            // Runs on every exit path, so the flag is cleared and the stream closed even after an
            // IOException, which is swallowed.
            stop();
            Closeables.closeQuietly(stream);
        }
    }
}
