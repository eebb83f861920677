/*
 * Wraps the TaskGraph that describes a speech start in a DetectionResult; the reference is set at
 * construction and never reassigned.
 */
package com.google.android.apps.gsa.extradex.recognizer.events;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.TaskGraph;

/** An engine heard speech begin. */
public class SpeechStartBundle extends DetectionResult {
    public final TaskGraph event;

    public SpeechStartBundle(TaskGraph event) {
        this.event = event;
    }
}
