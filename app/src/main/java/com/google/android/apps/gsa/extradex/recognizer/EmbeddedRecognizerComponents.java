package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.speech.embedded.model.LanguageResolver;
import com.google.android.apps.gsa.speech.embedded.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

/**
 * What the on-device recognition engine is built from: the engine's recognizer factory, the
 * sample rate and sample size it reads audio at, the session settings, the factory of its event
 * sinks and the resolver of its model types.
 */
public class EmbeddedRecognizerComponents {
    public final RecognizerFactory modelManager;
    public final int audioStore;
    public final int speechLevelSource;
    public final RecognitionResultSource audioSettings;
    public final RecognitionListenerFactory backgroundExecutor;
    public final LanguageResolver speechLibraryFactory;

    public EmbeddedRecognizerComponents(RecognizerFactory modelManager, int sampleRate, int bitsPerSample,
            RecognitionResultSource audioSettings, RecognitionListenerFactory listenerFactory,
            LanguageResolver languageResolver) {
        this.modelManager = modelManager;
        this.audioStore = sampleRate;
        this.speechLevelSource = bitsPerSample;
        this.audioSettings = audioSettings;
        this.backgroundExecutor = listenerFactory;
        this.speechLibraryFactory = languageResolver;
    }
}
