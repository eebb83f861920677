/*
 * Holds one partial result, of type ar, as a DetectionResult, so it fits any method that takes
 * that base type.
 */
package com.google.android.apps.gsa.extradex.recognizer.events;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.speech.f.a.ar;

/** A partial recognition result. */
public class PartialResultBundle extends DetectionResult {
    public final ar result;

    public PartialResultBundle(ar result) {
        this.result = result;
    }
}
