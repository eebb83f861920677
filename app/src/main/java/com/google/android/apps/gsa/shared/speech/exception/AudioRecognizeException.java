package com.google.android.apps.gsa.shared.speech.exception;

/**
 * A recognition failure while reading or encoding the audio, e.g. 131083 when an AMR frame cannot
 * be read.
 */
public class AudioRecognizeException extends RecognizeException {
    public AudioRecognizeException(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }
}
