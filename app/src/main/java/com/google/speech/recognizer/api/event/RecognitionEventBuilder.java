package com.google.speech.recognizer.api.event;

import com.google.speech.recognizer.api.proto.EndpointerEventProto;

/** Collects an endpointer event of the recognizer; build() makes its message. */
public class RecognitionEventBuilder {
    private int eventType;

    public RecognitionEventBuilder setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public EndpointerEventProto build() {
        return new EndpointerEventProto().setEventType(eventType);
    }
}
