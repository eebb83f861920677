package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.speech.config.RecognitionEventSink;

/** What the music detection engine is built from: the detectors' configuration. */
public class MusicDetectorComponents {
    public final RecognitionEventSink resources;

    public MusicDetectorComponents(RecognitionEventSink resources) {
        this.resources = resources;
    }
}
