package com.google.android.apps.gsa.speech.callbacks;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** Receives the errors and warnings that a session's decoder passes on. */
public interface ResponseListener {
    void onError(SpeechError error);

    void onEvent(SpeechError warning);
}
