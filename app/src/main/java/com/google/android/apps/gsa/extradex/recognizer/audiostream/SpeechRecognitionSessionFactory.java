/*
 * Dagger factory that builds a new SpeechRecognitionSession on every get, pulling each of its six
 * collaborators from its own provider. The constructor only stores the providers. Nothing is
 * resolved until get is called, so each session gets whatever instance each provider returns at
 * that moment.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.engine.core.ModelSelector;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.engine.core.RecognitionEngine;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SpeechRecognitionSessionFactory implements Factory {
    private final Provider engineProvider;
    private final Provider callbackProvider;
    private final Provider contextProvider;
    private final Provider audioSourceProvider;
    private final Provider audioConnectorProvider;
    private final Provider modelSelectorProvider;

    public SpeechRecognitionSessionFactory(Provider engineProvider,
                                           Provider callbackProvider, Provider contextProvider,
                                           Provider audioSourceProvider,
                                           Provider audioConnectorProvider,
                                           Provider modelSelectorProvider) {
        this.engineProvider = engineProvider;
        this.callbackProvider = callbackProvider;
        this.contextProvider = contextProvider;
        this.audioSourceProvider = audioSourceProvider;
        this.audioConnectorProvider = audioConnectorProvider;
        this.modelSelectorProvider = modelSelectorProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the session constructor: engine, callback, result source,
        // audio result listener, audio capture, model selector. A provider yielding another type
        // throws ClassCastException. contextProvider supplies the RecognitionResultSource that the
        // session stores as environment.
        return new SpeechRecognitionSession((RecognitionEngine) this.engineProvider.get(), (RecognitionCallback) this.callbackProvider.get(), (RecognitionResultSource) this.contextProvider.get(), (AudioResultListener) this.audioSourceProvider.get(), (AudioCapture) this.audioConnectorProvider.get(), (ModelSelector) this.modelSelectorProvider.get());
    }
}
