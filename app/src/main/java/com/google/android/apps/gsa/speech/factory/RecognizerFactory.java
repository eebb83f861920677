/*
 * Dagger factory that builds a new Endpointer on every get() call from five injected providers.
 * The providers are stored once, through the constructor or the static create method, and get()
 * reads each one afresh. Whether the Endpointer shares its dependencies with other objects
 * therefore depends on how those providers are scoped.
 */
package com.google.android.apps.gsa.speech.factory;

import dagger.internal.Factory;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import javax.inject.Provider;

public final class RecognizerFactory implements Factory {
    private final Provider recognizerProvider;
    private final Provider hotwordConfigProvider;
    private final Provider ioProvider;
    private final Provider eventLoggerProvider;
    private final Provider configFlagsProvider;

    @Override
    public final Object get() {
        // Provider values are taken in field order and cast to the Endpointer constructor's
        // parameter types; a provider yielding another type fails here with ClassCastException.
        return new Endpointer((RecognitionRequest) recognizerProvider.get(), (RecognitionResultSource) hotwordConfigProvider.get(), (FileStore) ioProvider.get(), (AudioPreferences) eventLoggerProvider.get(), (GsaConfigFlags) configFlagsProvider.get());
    }

    public RecognizerFactory(Provider recognizerProvider, Provider hotwordConfigProvider, Provider ioProvider, Provider eventLoggerProvider, Provider configFlagsProvider) {
        this.recognizerProvider = recognizerProvider;
        this.hotwordConfigProvider = hotwordConfigProvider;
        this.ioProvider = ioProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.configFlagsProvider = configFlagsProvider;
    }

    /**
     * Same as the constructor, but typed as Factory.
     */
    public static Factory create(Provider recognizer, Provider hotwordConfig, Provider io, Provider eventLogger, Provider configFlags) {
        return new RecognizerFactory(recognizer, hotwordConfig, io, eventLogger, configFlags);
    }
}
