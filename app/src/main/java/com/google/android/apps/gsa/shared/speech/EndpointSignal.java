package com.google.android.apps.gsa.shared.speech;

import com.google.speech.recognizer.events.RecognizerEvent;

/**
 * An endpointer of one engine decided something about the speech: that it began, that it ended,
 * or that none came before the timeout.
 */
public class EndpointSignal extends DetectionResult {
    public static final int SPEECH_START = 1;
    public static final int SPEECH_END = 2;
    public static final int NO_SPEECH = 3;

    /** The endpointer type that reports it (1 or 2; see the session's endpointer list). */
    public final int endpointerType;
    public final int kind;
    /** Time of the event in the audio, in milliseconds. */
    public final long timeMs;
    /** The endpointer's own event, handed on to the listener. */
    public final RecognizerEvent event;

    public EndpointSignal(int endpointerType, int kind, long timeMs, RecognizerEvent event) {
        this.endpointerType = endpointerType;
        this.kind = kind;
        this.timeMs = timeMs;
        this.event = event;
    }
}
