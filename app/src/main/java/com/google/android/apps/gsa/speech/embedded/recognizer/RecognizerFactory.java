package com.google.android.apps.gsa.speech.embedded.recognizer;

import com.google.android.apps.gsa.shared.speech.exception.ErrorEvent;
import com.google.android.apps.gsa.shared.speech.exception.ExceptionEvent;
import com.google.android.apps.gsa.speech.embedded.model.ModelParams;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.speech.recognizer.proto.nano.RecognizerSessionParams;
import com.google.voice.config.engine.proto.EndpointerParamsProto;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plain stand-in for the on-device speech engine, a native library that the app only calls. This
 * build carries neither the engine nor its models: findModel finds none, so the on-device engine
 * reports that no recognizer is available, and a recognition that is started anyway reads its
 * audio to the end and ends with the same error.
 */
public class RecognizerFactory {
    private boolean initialized;

    /** Loads the engine once. */
    public synchronized void ensureInitialized() {
        initialized = true;
    }

    /** The installed model of the locale and type, or null: no models are installed. */
    public RecognizerModel findModel(String locale, EndpointerType type, ModelParams params) {
        return null;
    }

    public void startRecognition(ActiveRecognizer recognizer, InputStream audio, EngineEventSink sink,
            RecognizerSessionParams sessionParams, Object recognitionContext,
            EndpointerParamsProto endpointerParams, byte[] modelData, Object recognitionOptions) {
        byte[] buffer = new byte[4096];
        try {
            while (audio.read(buffer) >= 0) {
                // No engine decodes the audio.
            }
        } catch (IOException e) {
            sink.onError(new ExceptionEvent(e, 458759));
            return;
        }
        sink.onError(new ErrorEvent(458755));
    }

    public void release(ActiveRecognizer recognizer) {
        recognizer.released = true;
    }
}
