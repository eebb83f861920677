package com.google.android.apps.gsa.speech.decoder;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/**
 * Takes what the engines of one session produce: responses, errors and warnings. After
 * invalidate it drops everything.
 */
public interface Decoder {
    void onResponse(DetectionResult response);

    void onError(SpeechError error);

    void onEvent(SpeechError warning);

    void invalidate();

    default void accept(DetectionResult response) {
        onResponse(response);
    }
}
