/*
 * Reacts to a detection result by calling the endpointer event processor's onAudioStart. The
 * result's contents are never read, so any result routed here counts as the start of audio.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.endpointing.EndpointerEventProcessor;
import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.session.SessionDefaults;
import com.google.android.apps.gsa.shared.speech.DetectionResult;

/** The first engine that reads audio starts the session for the listener. */
public class AudioStartStage implements RecognitionResponseProcessor {
    private final EndpointerEventProcessor processor;
    private final SessionDefaults runner;

    public AudioStartStage(EndpointerEventProcessor processor, SessionDefaults runner) {
        this.processor = processor;
        this.runner = runner;
    }

    @Override
    public void process(DetectionResult response) {
        // This stage keeps no flag, so each result routed here calls onAudioStart again.
        processor.onAudioStart();
    }
}
