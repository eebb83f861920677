package com.google.android.apps.gsa.shared.speech;

import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;

/** A final recognition result of an engine. */
public class RecognitionResultBundle extends DetectionResult {
    public final RefreshListener result;

    public RecognitionResultBundle(RefreshListener result) {
        this.result = result;
    }
}
