package com.google.android.apps.gsa.shared.speech;

/**
 * One speech event of a recognition (speech began or ended, as an endpointer saw it), made by
 * TaskGraphBuilder: when it happened in the audio, which engine saw it, and the audio tail
 * around it.
 */
public class TaskGraph implements RecognitionResult {
    /** Time of the event in the audio, in milliseconds. */
    public final long timeMs;
    /** The engine that reported it; 0 when it did not come from an engine. */
    public final int engineId;
    /** The audio just before the event, when the detector kept it. */
    public final byte[] audio;
    /** Set by a hotword detector that is in a detection mode other than 0. */
    public final boolean endpointing;
    /** Set for the final result of a speech session. */
    public final boolean isFinal;

    TaskGraph(TaskGraphBuilder builder) {
        this.timeMs = builder.timeMs;
        this.engineId = builder.engineId;
        this.audio = builder.audio;
        this.endpointing = builder.endpointing;
        this.isFinal = builder.isFinal;
    }
}
