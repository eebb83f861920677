package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.embedded.recognizer.EngineEventSink;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;

/** Makes the sink through which an on-device recognition reports to its engine's callback. */
public interface RecognitionListenerFactory {
    EngineEventSink createEventSink(RecognitionCallback callback, EndpointerType endpointerType);
}
