package com.google.android.apps.gsa.extradex.recognizer.events;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.k.a.a.ep;

/** An error report that the recognizer sent as a response. */
public class RecognitionErrorBundle extends DetectionResult {
    public final ep error;

    public RecognitionErrorBundle(ep error) {
        this.error = error;
    }
}
