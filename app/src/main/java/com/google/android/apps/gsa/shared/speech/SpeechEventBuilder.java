package com.google.android.apps.gsa.shared.speech;

/**
 * Collects a speech event under the names a recognizer component uses: its source (the engine
 * id), its time in the audio and whether it is partial.
 */
public class SpeechEventBuilder extends TaskGraphBuilder {
    public int sourceType;
    public long eventTimestampMs;
    public boolean partial;

    @Override
    public SpeechEventInfo build() {
        this.engineId = sourceType;
        this.timeMs = eventTimestampMs;
        return new SpeechEventInfo(this);
    }
}
