package com.google.android.apps.gsa.extradex.recognizer.input;

import com.google.android.apps.gsa.extradex.recognizer.RecognitionListenerFactory;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.embedded.recognizer.EngineEventSink;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;

/** Makes a plain sink that passes the recognizer's reports straight on to the callback. */
public class AudioInputFactory implements RecognitionListenerFactory {
    @Override
    public EngineEventSink createEventSink(RecognitionCallback callback, EndpointerType endpointerType) {
        return new EngineEventSink(callback, endpointerType);
    }
}
