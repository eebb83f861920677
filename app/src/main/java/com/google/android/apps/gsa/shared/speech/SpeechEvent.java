package com.google.android.apps.gsa.shared.speech;

import com.google.speech.recognizer.api.event.RecognitionEventBuilder;
import com.google.speech.recognizer.api.proto.EndpointerEventProto;

/** An endpointer saw speech start or end (or the audio end), with the details of the moment. */
public class SpeechEvent extends DetectionResult {
    public final EndpointerEventProto event;
    public final TaskGraph info;

    public SpeechEvent(EndpointerEventProto event, TaskGraph info) {
        this.event = event;
        this.info = info;
    }

    public SpeechEvent(RecognitionEventBuilder event, SpeechEventInfo info) {
        this(event.build(), info);
    }
}
