/*
 * Builds the subclass's AudioRecord lazily and serves it as an InputStream. Every read first calls
 * ensureStarted under the object's lock, where the started, failed and closed flags latch, so a
 * record is made and started at most once. The read from the record itself happens after the lock
 * is released. Because close() is synchronized on the same lock, it can run while another thread
 * is blocked in that read.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.media.AudioRecord;
import android.media.audiofx.NoiseSuppressor;

import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.io.InputStream;

/**
 * Microphone audio as an input stream. The AudioRecord that subclasses build is made and started
 * on the first read; a failed start is reported to the callback once and every read then returns
 * -1. close() stops and releases the record.
 */
public abstract class AudioInputStreamBase extends InputStream {
    protected final int audioSource;
    protected final int channelMask;
    protected final int sampleRate;
    protected final boolean hotwordMode;
    protected final int bufferSize;
    private final AudioCallback callback;
    private final boolean noiseSuppression;
    private AudioRecord audioRecord;
    private NoiseSuppressor noiseSuppressor;
    /**
     * Once failed or closed is set, nothing clears it, so ensureStarted returns false on every
     * later call and the stream never retries.
     */
    private boolean started;
    private boolean failed;
    private boolean closed;

    protected AudioInputStreamBase(int audioSource, int channelMask, int sampleRate,
            boolean hotwordMode, AudioCallback callback, boolean noiseSuppression, int bufferSize) {
        this.audioSource = audioSource;
        this.channelMask = channelMask;
        this.sampleRate = sampleRate;
        this.hotwordMode = hotwordMode;
        this.callback = callback;
        this.noiseSuppression = noiseSuppression;
        this.bufferSize = bufferSize;
    }

    /** The record to read from, not yet started, or null when none can be made. */
    protected abstract AudioRecord createAudioRecord();

    /**
     * Called only from inside read's synchronized block; Java monitors are reentrant, so re-taking
     * the lock here does not deadlock.
     */
    private synchronized boolean ensureStarted() {
        if (this.closed || this.failed) {
            return false;
        }
        if (this.started) {
            return true;
        }
        this.audioRecord = createAudioRecord();
        if (this.audioRecord != null) {
            // The suppressor is attached to the record's audio session before recording starts. It
            // is used only when requested and when the platform reports one; if create gives null,
            // recording goes on without it.
            if (this.noiseSuppression && NoiseSuppressor.isAvailable()) {
                this.noiseSuppressor = NoiseSuppressor.create(this.audioRecord.getAudioSessionId());
                if (this.noiseSuppressor != null) {
                    this.noiseSuppressor.setEnabled(true);
                }
            }
            // The exception is only logged; whether start succeeded is decided by the
            // recording-state check below.
            try {
                this.audioRecord.startRecording();
            } catch (IllegalStateException e) {
                Logger2.warn("AudioInputStreamBase", e, "startRecording failed");
            }
        }
        // This covers both a record that could not be made and one that did not enter
        // RECORDSTATE_RECORDING. Setting failed makes onRecordingFailed fire once, and the
        // unstarted record stays in audioRecord for close() to release.
        if (this.audioRecord == null || this.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            this.failed = true;
            if (this.callback != null) {
                this.callback.onRecordingFailed();
            }
            return false;
        }
        this.started = true;
        if (this.callback != null) {
            this.callback.onRecordingStarted();
        }
        return true;
    }

    @Override
    public int read() {
        byte[] one = new byte[1];
        // Any result other than exactly one byte, including 0, is returned as -1.
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] buf, int offset, int length) {
        AudioRecord record;
        // The record is captured under the lock but read outside it, so a blocking read does not
        // hold the lock that close() needs.
        synchronized (this) {
            if (!ensureStarted()) {
                return -1;
            }
            record = this.audioRecord;
        }
        int count = record.read(buf, offset, length);
        // Negative AudioRecord error codes become the -1 end-of-stream value.
        return count < 0 ? -1 : count;
    }

    @Override
    public synchronized void close() {
        // A second close does nothing.
        if (this.closed) {
            return;
        }
        this.closed = true;
        if (this.noiseSuppressor != null) {
            this.noiseSuppressor.release();
            this.noiseSuppressor = null;
        }
        if (this.audioRecord != null) {
            // stop() is called only on a record that reached recording; one whose start failed is
            // only released.
            if (this.started) {
                this.audioRecord.stop();
            }
            this.audioRecord.release();
            this.audioRecord = null;
        }
    }
}
