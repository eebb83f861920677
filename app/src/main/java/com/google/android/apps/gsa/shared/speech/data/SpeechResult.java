package com.google.android.apps.gsa.shared.speech.data;

import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;

/**
 * What a speech session ends with when it ends on its own terms rather than on a recognition: an
 * error of the session (SpeechError), such as no speech in the audio or an on-device grammar that
 * did not compile before listening began.
 */
public class SpeechResult extends RecognizeException {
    public SpeechResult(int errorCode) {
        super(errorCode);
    }

    public SpeechResult(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
