package com.google.android.apps.gsa.shared.speech;

/** How far a recognizer component got in the audio, in milliseconds. */
public class ProgressEvent extends DetectionResult {
    public final int sourceType;
    public final long progressMs;

    public ProgressEvent(int sourceType, long progressMs) {
        this.sourceType = sourceType;
        this.progressMs = progressMs;
    }
}
