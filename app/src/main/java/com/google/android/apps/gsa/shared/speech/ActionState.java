package com.google.android.apps.gsa.shared.speech;

import com.google.speech.recognizer.proto.endpointer.EndpointerEvent;

/**
 * One endpointer event of an engine, with the speech event (time in the audio, engine, audio
 * tail) that it belongs to. EndpointerEventListener gets it with the reporting engine's id.
 */
public class ActionState {
    public final EndpointerEvent endpointerEvent;
    public final TaskGraph taskGraph;

    public ActionState(EndpointerEvent endpointerEvent, TaskGraph taskGraph) {
        this.endpointerEvent = endpointerEvent;
        this.taskGraph = taskGraph;
    }
}
