// Stand-in for the native micro speech library's hotword recognizer, a recognizer engine that the
// app cannot have: it takes the audio and never detects the hotword, and it cannot enroll speakers.
package com.google.speech.micro;

/**
 * Listens for the hotword in 16-bit mono PCM. This stand-in counts the audio it is given and reports
 * no hotword; speaker enrollment is unsupported, as on devices without it.
 */
public class GoogleHotwordRecognizer {
    private final GoogleHotwordData data;
    private final byte[][] speakerModels;
    private long bytesProcessed;
    private boolean closed;

    public GoogleHotwordRecognizer(GoogleHotwordData data) {
        this(data, new byte[0][]);
    }

    public GoogleHotwordRecognizer(GoogleHotwordData data, byte[][] speakerModels) {
        this.data = data;
        this.speakerModels = speakerModels;
    }

    public synchronized GoogleHotwordResult process(byte[] audio, int offset, int length) {
        if (closed) {
            throw new IllegalStateException("Hotword recognizer is closed");
        }
        if (offset < 0 || length < 0 || offset + length > audio.length) {
            throw new IndexOutOfBoundsException("offset " + offset + ", length " + length);
        }
        bytesProcessed += length;
        return new GoogleHotwordResult(new GoogleHotwordResult.HotwordResult[0],
                new GoogleHotwordResult.SpeakerResult(-1, new float[0]));
    }

    /** The milliseconds of audio processed so far. */
    public synchronized long getProcessedMs() {
        return bytesProcessed / 2 * 1000 / data.getSampleRate();
    }

    /** Enrolling a speaker from the audio needs the native library. */
    public byte[] newSpeakerFromProcessedAudio() {
        throw new UnsupportedOperationException("Speaker enrollment is not supported");
    }

    /** Adapting a speaker model needs the native library; the model given is kept as it is. */
    public SpeakerModel adaptSpeakerModel(int speakerIndex) {
        return new SpeakerModel(speakerModels[speakerIndex]);
    }

    public synchronized void close() {
        closed = true;
    }

    /** A speaker model after adaptation. */
    public static class SpeakerModel {
        private final byte[] model;

        SpeakerModel(byte[] model) {
            this.model = model;
        }

        public byte[] getSpeakerModel() {
            return model;
        }
    }

    /** The hotwords heard in the audio processed, and which enrolled speaker said them. */
    public static class GoogleHotwordResult {
        private final HotwordResult[] hotwordResults;
        private final SpeakerResult speakerResult;

        GoogleHotwordResult(HotwordResult[] hotwordResults, SpeakerResult speakerResult) {
            this.hotwordResults = hotwordResults;
            this.speakerResult = speakerResult;
        }

        public boolean hotwordDetected() {
            return hotwordResults.length > 0;
        }

        public HotwordResult[] getHotwordResults() {
            return hotwordResults;
        }

        public SpeakerResult getSpeakerResult() {
            return speakerResult;
        }

        /** One hotword: when it was said (ms of audio), how sure the recognizer is, whether it ended. */
        public static class HotwordResult {
            private final long startTimeMs;
            private final long endTimeMs;
            private final float score;
            private final boolean endHint;

            public HotwordResult(long startTimeMs, long endTimeMs, float score, boolean endHint) {
                this.startTimeMs = startTimeMs;
                this.endTimeMs = endTimeMs;
                this.score = score;
                this.endHint = endHint;
            }

            public long getHotwordStartTime() {
                return startTimeMs;
            }

            public long getHotwordEndTime() {
                return endTimeMs;
            }

            public float getHotwordScore() {
                return score;
            }

            public boolean hotwordEndHint() {
                return endHint;
            }
        }

        /** The enrolled speaker who said the hotword (-1 for none) and each speaker's score. */
        public static class SpeakerResult {
            private final int speakerDetected;
            private final float[] speakerScores;

            public SpeakerResult(int speakerDetected, float[] speakerScores) {
                this.speakerDetected = speakerDetected;
                this.speakerScores = speakerScores;
            }

            public int getSpeakerDetected() {
                return speakerDetected;
            }

            public float[] getSpeakerScores() {
                return speakerScores;
            }
        }
    }
}
