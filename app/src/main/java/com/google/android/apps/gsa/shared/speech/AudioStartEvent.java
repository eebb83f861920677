package com.google.android.apps.gsa.shared.speech;

/** An engine began to read the session's audio. */
public class AudioStartEvent extends DetectionResult {
    /** The engine that reports it (RecognizerImpl's engine types). */
    public final int engineType;

    public AudioStartEvent(int engineType) {
        this.engineType = engineType;
    }
}
