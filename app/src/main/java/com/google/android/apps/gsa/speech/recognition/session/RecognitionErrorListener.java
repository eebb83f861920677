package com.google.android.apps.gsa.speech.recognition.session;

import com.google.android.apps.gsa.shared.speech.exception.SpeechException;

/**
 * Hears the error that ends a recognition request (RecognitionRequest), once the voice search
 * controller has reset.
 */
public interface RecognitionErrorListener {
    void onException(SpeechException exception);
}
