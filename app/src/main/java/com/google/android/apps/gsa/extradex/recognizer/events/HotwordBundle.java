/*
 * Wraps a HotwordResult in a DetectionResult subtype, so it can be passed wherever a
 * DetectionResult is taken, such as RecognitionCallback.onEvent.
 */
package com.google.android.apps.gsa.extradex.recognizer.events;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.HotwordResult;

/** The hotword engine heard the hotword. */
public class HotwordBundle extends DetectionResult {
    public final HotwordResult result;

    public HotwordBundle(HotwordResult result) {
        this.result = result;
    }
}
