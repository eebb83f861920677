package com.google.android.apps.gsa.shared.speech;

import com.google.speech.f.a.af;
import com.google.v.b.a.d_2;

/** A recognition event that the engine reports for logging, with the executor info it came with. */
public class RecognitionTaskEvent extends DetectionResult {
    public final d_2 event;
    public final af executor;

    public RecognitionTaskEvent(d_2 event, af executor) {
        this.event = event;
        this.executor = executor;
    }
}
