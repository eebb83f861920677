/*
 * Forwards music detection. process() casts the result to MusicBundle and reports its result
 * through onServiceResult under the fixed name "music".
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.events.MusicBundle;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands the music detector's result to the listener as the "music" component's. */
public class MusicStage implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public MusicStage(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        MusicBundle event = (MusicBundle) response;
        // The executor argument is always null for music results, unlike ComponentsSource, which
        // passes the event's own executor.
        listener.onServiceResult(event.result, "music", null);
    }
}
