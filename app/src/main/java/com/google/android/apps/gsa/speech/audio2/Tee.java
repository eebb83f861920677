package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.exception.GsaIOException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares one audio input among several readers. The primary stream (stream) pulls from the input
 * (trackStream) and keeps what it read in a ring of maxChunks reads; each reader is a numbered
 * track with its own position in that ring. A reader that falls more than the ring behind loses
 * the oldest audio when discardOnOverflow is set, and otherwise fails. A reader waits at most
 * initialTimeout ms for its first audio and maxTimeout ms for later audio.
 */
class Tee {
    /** The stream that the capture pump reads; reading it feeds every track. */
    final InputStream stream;
    /** The input that the tee reads from. */
    final InputStream trackStream;
    /** Set once the primary stream is closed; waiting readers then end. */
    boolean closed;

    private final byte[] ring;
    private final int initialTimeout;
    private final int maxTimeout;
    private final boolean discardOnOverflow;
    /** Total bytes written into the ring since the start. */
    private long written;
    /** The input has ended. */
    private boolean ended;
    /** Read position of each open track, in bytes since the start. */
    private final Map<Integer, Long> tracks = new HashMap<>();
    /** Tracks that have read audio already (they wait maxTimeout, others initialTimeout). */
    private final Map<Integer, Boolean> started = new HashMap<>();
    private int nextTrackId = 1;

    Tee(InputStream input, int bufferSize, int initialTimeout, int maxTimeout, int maxChunks, boolean discardOnOverflow) {
        this.trackStream = input;
        this.ring = new byte[Math.max(1, bufferSize) * Math.max(1, maxChunks)];
        this.initialTimeout = initialTimeout;
        this.maxTimeout = maxTimeout;
        this.discardOnOverflow = discardOnOverflow;
        this.stream = new PrimaryTeeStream(this);
    }

    /** Opens a new track that reads the audio from the oldest that the ring still holds. */
    synchronized InputStream createPrimaryReader() {
        int trackId = this.nextTrackId++;
        this.tracks.put(trackId, Math.max(0L, this.written - this.ring.length));
        return new SecondaryTeeStream(this, trackId);
    }

    /** Moves a track to the newest audio, dropping what it has not read yet. */
    synchronized void resetTrack(int trackId) {
        if (this.tracks.containsKey(trackId)) {
            this.tracks.put(trackId, this.written);
        }
    }

    /** Closes a track (0 is the primary stream); waiting readers are woken. */
    synchronized void remove(int trackId) {
        this.tracks.remove(trackId);
        this.started.remove(trackId);
        notifyAll();
    }

    /** Reads from the input into target and the ring; -1 at the end of the input. */
    int readPrimary(byte[] target, int offset, int length) {
        int count;
        try {
            count = this.trackStream.read(target, offset, Math.min(length, this.ring.length));
        } catch (IOException e) {
            count = -1;
        }
        synchronized (this) {
            if (count <= 0) {
                this.ended = true;
            } else {
                for (int i = 0; i < count; i++) {
                    this.ring[(int) ((this.written + i) % this.ring.length)] = target[offset + i];
                }
                this.written += count;
            }
            notifyAll();
        }
        return count;
    }

    /** Reads the next audio of a track, waiting for it; 0 once the input ended or the tee closed. */
    synchronized int read(int trackId, byte[] target, int offset, int length) throws GsaIOException {
        long timeout = Boolean.TRUE.equals(this.started.get(trackId)) ? this.maxTimeout : this.initialTimeout;
        long deadline = System.currentTimeMillis() + timeout;
        while (true) {
            Long position = this.tracks.get(trackId);
            if (position == null) {
                throw new GsaIOException("Tee track " + trackId + " was removed.", 393239);
            }
            long oldest = this.written - this.ring.length;
            if (position < oldest) {
                if (!this.discardOnOverflow) {
                    throw new GsaIOException("Tee buffer overflow on track " + trackId, 393240);
                }
                position = oldest;
            }
            if (position < this.written) {
                int count = (int) Math.min(length, this.written - position);
                for (int i = 0; i < count; i++) {
                    target[offset + i] = this.ring[(int) ((position + i) % this.ring.length)];
                }
                this.tracks.put(trackId, position + count);
                this.started.put(trackId, Boolean.TRUE);
                return count;
            }
            if (this.ended || this.closed) {
                return 0;
            }
            long wait = deadline - System.currentTimeMillis();
            if (wait <= 0) {
                throw new GsaIOException("Timed out waiting for audio on tee track " + trackId, 393241);
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new GsaIOException(e, 393242);
            }
        }
    }
}
