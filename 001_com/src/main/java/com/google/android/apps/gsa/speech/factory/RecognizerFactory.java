package com.google.android.apps.gsa.speech.factory;

import a.a.d_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.speech.result.RecognitionResultSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

public final class RecognizerFactory implements d_2 {
    private final d.a.a_2 recognizerProvider;
    private final d.a.a_2 hotwordConfigProvider;
    private final d.a.a_2 ioProvider;
    private final d.a.a_2 eventLoggerProvider;
    private final d.a.a_2 configFlagsProvider;

    @Override
    public final Object get() {
        // Builds a new Component on every call and reads each field again. Results are cast by
        // position, so a value of the wrong type throws ClassCastException here, not at
        // construction.
        return new Component((RecognitionRequest) recognizerProvider.get(), (RecognitionResultSource) hotwordConfigProvider.get(), (FileStore) ioProvider.get(), (AudioPreferences) eventLoggerProvider.get(), (GsaConfigFlags) configFlagsProvider.get());
    }

    public RecognizerFactory(d.a.a_2 recognizerProvider, d.a.a_2 hotwordConfigProvider, d.a.a_2 ioProvider, d.a.a_2 eventLoggerProvider, d.a.a_2 configFlagsProvider) {
        this.recognizerProvider = recognizerProvider;
        this.hotwordConfigProvider = hotwordConfigProvider;
        this.ioProvider = ioProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.configFlagsProvider = configFlagsProvider;
    }

    /**
     * Arguments are stored in order with no checks, so a null one fails only when get() runs.
     */
    public static d_2 create(d.a.a_2 recognizer, d.a.a_2 hotwordConfig, d.a.a_2 io, d.a.a_2 eventLogger, d.a.a_2 configFlags) {
        return new RecognizerFactory(recognizer, hotwordConfig, io, eventLogger, configFlags);
    }
}
