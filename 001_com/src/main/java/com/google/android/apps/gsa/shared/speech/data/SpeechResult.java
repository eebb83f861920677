package com.google.android.apps.gsa.shared.speech.data;

/**
 * A speech result that is already there when a session starts (such as one handed over with the
 * query): its text and the audio it was recognized from, either of which may be null.
 */
public class SpeechResult {
    public final String text;
    public final byte[] audio;

    public SpeechResult(String text, byte[] audio) {
        this.text = text;
        this.audio = audio;
    }
}
