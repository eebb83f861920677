package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.speech.config.RecognitionEventSink;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;

/** What the hotword engine is built from: the hotword models and the detectors' configuration. */
public class HotwordComponents {
    public final DetectionListener hotwordModels;
    public final RecognitionEventSink resources;

    public HotwordComponents(DetectionListener hotwordModels, RecognitionEventSink resources) {
        this.hotwordModels = hotwordModels;
        this.resources = resources;
    }
}
