package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.engine.core.ModelSelector;
import com.google.android.apps.gsa.speech.engine.core.RecognitionCallback;
import com.google.android.apps.gsa.speech.engine.core.RecognitionEngine;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

/**
 * Creates a new SpeechRecognitionSession on every get(), so each has its own resultFuture, record
 * and stream.
 */
public final class SpeechRecognitionSessionFactory implements a.a.d_2 {
    private final d.a.a_2 engineProvider;
    private final d.a.a_2 callbackProvider;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 audioSourceProvider;
    private final d.a.a_2 audioConnectorProvider;
    private final d.a.a_2 modelSelectorProvider;

    /**
     * contextProvider supplies the RecognitionResultSource kept as the session's environment.
     * audioSourceProvider supplies the AudioResultListener handed to startRecording, not the
     * AudioSource passed to startRecognition.
     */
    public SpeechRecognitionSessionFactory(d.a.a_2 engineProvider,
                                           d.a.a_2 callbackProvider, d.a.a_2 contextProvider,
                                           d.a.a_2 audioSourceProvider,
                                           d.a.a_2 audioConnectorProvider,
                                           d.a.a_2 modelSelectorProvider) {
        this.engineProvider = engineProvider;
        this.callbackProvider = callbackProvider;
        this.contextProvider = contextProvider;
        this.audioSourceProvider = audioSourceProvider;
        this.audioConnectorProvider = audioConnectorProvider;
        this.modelSelectorProvider = modelSelectorProvider;
    }

    @Override
    public final Object get() {
        // Each provider's value is cast to its parameter type; a provider bound to a wrong type
        // fails here with ClassCastException.
        return new SpeechRecognitionSession((RecognitionEngine) this.engineProvider.get(), (RecognitionCallback) this.callbackProvider.get(), (RecognitionResultSource) this.contextProvider.get(), (AudioResultListener) this.audioSourceProvider.get(), (AudioCapture) this.audioConnectorProvider.get(), (ModelSelector) this.modelSelectorProvider.get());
    }
}
