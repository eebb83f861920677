// Stand-in for the native micro speech library's endpointer, which the app cannot have: a plain
// energy detector over 16-bit mono PCM that tells speech from silence.
package com.google.speech.micro;

/**
 * Follows a stream of 16-bit little-endian mono PCM and reports whether speech goes on. A frame is
 * loud when its RMS reaches {@link #SPEECH_RMS}; speech starts with the first loud frame and ends
 * once {@link #HANGOVER_MS} of quiet frames follow it.
 */
public class GoogleEndpointer {
    /** The RMS (of 32767) from which a frame counts as speech, about -36 dBFS. */
    static final double SPEECH_RMS = 500.0;
    /** The quiet time after speech that ends it. */
    static final long HANGOVER_MS = 500L;
    private static final int FRAME_MS = 10;

    private final int sampleRate;
    private long samplesSeen;
    private long lastLoudMs = -1L;
    private EndpointerEvent event = EndpointerEvent.NO_SPEECH;
    private long eventTimestampMs;
    private boolean closed;

    public GoogleEndpointer(GoogleEndpointerData data) {
        this.sampleRate = data.getSampleRate();
    }

    /** Takes the next length bytes of audio from offset and returns what the endpointer hears. */
    public synchronized GoogleEndpointerResult process(byte[] audio, int offset, int length) {
        if (closed) {
            throw new IllegalStateException("Endpointer is closed");
        }
        int frameSamples = Math.max(1, sampleRate * FRAME_MS / 1000);
        int samples = length / 2;
        for (int start = 0; start < samples; start += frameSamples) {
            int end = Math.min(samples, start + frameSamples);
            double sum = 0;
            for (int i = start; i < end; i++) {
                int at = offset + 2 * i;
                short sample = (short) ((audio[at] & 0xff) | (audio[at + 1] << 8));
                sum += (double) sample * sample;
            }
            samplesSeen += end - start;
            long nowMs = samplesSeen * 1000 / sampleRate;
            if (Math.sqrt(sum / (end - start)) >= SPEECH_RMS) {
                lastLoudMs = nowMs;
                if (event != EndpointerEvent.SPEECH) {
                    event = EndpointerEvent.SPEECH;
                    eventTimestampMs = nowMs;
                }
            } else if (event == EndpointerEvent.SPEECH && nowMs - lastLoudMs >= HANGOVER_MS) {
                event = EndpointerEvent.NO_SPEECH;
                eventTimestampMs = nowMs;
            }
        }
        return new GoogleEndpointerResult(event, eventTimestampMs);
    }

    public synchronized void close() {
        closed = true;
    }

    /** What the endpointer hears, and when (in ms of audio) that state began. */
    public static class GoogleEndpointerResult {
        private final EndpointerEvent event;
        private final long eventTimestampMs;

        GoogleEndpointerResult(EndpointerEvent event, long eventTimestampMs) {
            this.event = event;
            this.eventTimestampMs = eventTimestampMs;
        }

        public EndpointerEvent getEvent() {
            return event;
        }

        public long getEventTimestampMs() {
            return eventTimestampMs;
        }
    }
}
