package com.google.android.apps.gsa.speech.audio2;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * The DSP's hotword audio as a stream: a record on the hotword audio source (1999), read from
 * startOffset bytes on, and ended after maxSamples samples. The DSP keeps the audio that it
 * triggered on, so reading starts at the hotword rather than at the moment of opening.
 */
public class ExecutorAdapter extends AudioInputStreamBase {
    static final int AUDIO_SOURCE_HOTWORD = 1999;

    public final int encoding;
    /** The rate of the DSP's audio, in Hz. */
    public final int sampleRate;
    private final int startOffset;
    private final int maxBufferSize;
    /** The most samples read before the stream ends. */
    public int maxSamples = Integer.MAX_VALUE;
    private long bytesRead;
    private boolean skipped;

    public ExecutorAdapter(int sampleRate, int encoding, int bufferSize, int startOffset, int maxBufferSize,
            boolean noiseSuppression, AudioCallback callback, boolean hotwordMode, boolean multiChannel) {
        super(AUDIO_SOURCE_HOTWORD, multiChannel ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO,
                sampleRate, hotwordMode, callback, noiseSuppression, bufferSize);
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.startOffset = startOffset;
        this.maxBufferSize = maxBufferSize;
    }

    @Override
    protected AudioRecord createAudioRecord() {
        int size = Math.min(Math.max(this.bufferSize, AudioRecord.getMinBufferSize(this.sampleRate,
                this.channelMask, this.encoding)), this.maxBufferSize);
        try {
            AudioRecord record = new AudioRecord(this.audioSource, this.sampleRate, this.channelMask,
                    this.encoding, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return null;
            }
            return record;
        } catch (IllegalArgumentException | SecurityException e) {
            Logger2.warn("ExecutorAdapter", e, "new AudioRecord failed");
            return null;
        }
    }

    @Override
    public int read(byte[] buf, int offset, int length) {
        if (!this.skipped) {
            this.skipped = true;
            byte[] skip = new byte[Math.max(0, Math.min(this.startOffset, 4096))];
            long left = this.startOffset;
            while (left > 0) {
                int count = super.read(skip, 0, (int) Math.min(left, skip.length));
                if (count <= 0) {
                    return -1;
                }
                left -= count;
            }
        }
        long maxBytes = (long) this.maxSamples * 2;
        if (this.bytesRead >= maxBytes) {
            return -1;
        }
        int count = super.read(buf, offset, (int) Math.min(length, maxBytes - this.bytesRead));
        if (count > 0) {
            this.bytesRead += count;
        }
        return count;
    }
}
