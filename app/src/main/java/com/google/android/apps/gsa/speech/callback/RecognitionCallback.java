package com.google.android.apps.gsa.speech.callback;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** What one recognition engine reports while it runs. */
public interface RecognitionCallback {
    void onEvent(DetectionResult event);

    void onError(SpeechError error);

    void onWarning(SpeechError warning);
}
