package com.google.android.apps.gsa.shared.speech.error;

/** A speech error known only by its GSA error code, e.g. 393244 when no audio source opens. */
public class CodedSpeechError extends SpeechError {
    public CodedSpeechError(int errorCode) {
        super(errorCode);
    }
}
