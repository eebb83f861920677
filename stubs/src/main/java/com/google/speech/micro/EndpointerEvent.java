// Stand-in for the native micro speech library's endpointer event: whether the audio holds speech.
package com.google.speech.micro;

/** What the endpointer hears at the end of the audio it was given. */
public enum EndpointerEvent {
    /** No speech yet, or the speech has ended. */
    NO_SPEECH,
    /** Speech is going on. */
    SPEECH
}
