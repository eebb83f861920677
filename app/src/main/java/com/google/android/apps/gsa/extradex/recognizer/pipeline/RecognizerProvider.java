/*
 * Builds recognition request parameters from thirteen injected providers each time get is called.
 * get reads every provider once and casts each value to the type the request factory needs. It
 * pulls a few derived values out of them and passes everything to RequestParamsFactory.create,
 * with a constant true as the last argument. Nothing is cached, so each get reads every provider
 * again and calls the factory again. A null result from the factory becomes a
 * NullPointerException.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.base.Optional;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.MicroDetectionSettings;
import com.google.android.apps.gsa.speech.microdetection.MicroDetector;
import com.google.android.apps.gsa.speech.recognition.session.params.RequestParamsFactory;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecognizerProvider implements Factory {
    private final Provider audioFactoryProvider;
    private final Provider audioSourceProvider;
    private final Provider contextProvider;
    private final Provider enabledProvider;
    private final Provider firstFlagProvider;
    private final Provider microDetectionProvider;
    private final Provider microDetectorProvider;
    private final Provider networkProvider;
    private final Provider preferencesProvider;
    private final Provider queryProvider;
    private final Provider secondFlagProvider;
    private final Provider speechConfigProvider;
    private final Provider thirdFlagProvider;

    @Override
    public final Object get() {
        // Providers are read in constructor order; each cast fixes the type its provider must
        // yield, e.g. contextProvider an Clock, preferencesProvider an AudioRouter,
        // networkProvider a FileStore.
        Query query = (Query) this.queryProvider.get();
        // Unboxing means a provider that yields a null Boolean throws NullPointerException here,
        // before the factory is reached; the same holds for secondFlagProvider, thirdFlagProvider
        // and enabledProvider.
        boolean shouldPrefetchEndpointer = ((Boolean) this.firstFlagProvider.get()).booleanValue();
        boolean endpointerVoiceMatch = ((Boolean) this.secondFlagProvider.get()).booleanValue();
        Clock audioEventBus = (Clock) this.contextProvider.get();
        boolean enableServerEndpointer = ((Boolean) this.thirdFlagProvider.get()).booleanValue();
        HotwordFlagReader flags = (HotwordFlagReader) this.speechConfigProvider.get();
        AudioRouter audioPreferences = (AudioRouter) this.preferencesProvider.get();
        // The listener and the two micro-detection objects are not passed on themselves. Only
        // takeResult's value, the detector's detectionCallback field and the settings' config
        // field reach the factory, read at the moment of the create call.
        AudioResultListener audioSourceFuture = (AudioResultListener) this.audioSourceProvider.get();
        MicroDetector audioSourceFuture2 = (MicroDetector) this.microDetectorProvider.get();
        MicroDetectionSettings voiceMatchConfigFuture = (MicroDetectionSettings) this.microDetectionProvider.get();
        FileStore audioFileStore = (FileStore) this.networkProvider.get();
        boolean enableDownstreamVadEvents = ((Boolean) this.enabledProvider.get()).booleanValue();
        // audioFactoryProvider yields an Optional whose aJB() value must be an AudioData.
        Optional optionalVoiceMatchConfig = (Optional) this.audioFactoryProvider.get();
        // orNull gives null when the Optional is absent, so the factory then receives a null
        // AudioData instead of this method failing; a present value that is not an AudioData
        // throws ClassCastException. Arguments go to create in this order: query, flag reader,
        // audio data, listener result, detection callback, clock, the router's stream type, the
        // first, second and third flags, the file store's root directory, the enabled flag, the
        // detection config and true.
        return Preconditions.checkNotNull(RequestParamsFactory.create(query, flags, (AudioData) optionalVoiceMatchConfig.orNull(), audioSourceFuture.takeResult(), audioSourceFuture2.detectionCallback, audioEventBus, audioPreferences.getStreamType(), shouldPrefetchEndpointer, endpointerVoiceMatch, enableServerEndpointer, audioFileStore.getRootDirectory(), enableDownstreamVadEvents, voiceMatchConfigFuture.config, true), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter order differs from the field declaration order, and create shares it. Callers
     * must pass providers in exactly this order: all are untyped, so a swap only shows up as a
     * ClassCastException inside get.
     */
    public RecognizerProvider(Provider queryProvider, Provider firstFlagProvider, Provider secondFlagProvider, Provider contextProvider, Provider thirdFlagProvider, Provider speechConfigProvider, Provider preferencesProvider, Provider audioSourceProvider, Provider microDetectorProvider, Provider microDetectionProvider, Provider networkProvider, Provider enabledProvider, Provider audioFactoryProvider) {
        this.queryProvider = queryProvider;
        this.firstFlagProvider = firstFlagProvider;
        this.secondFlagProvider = secondFlagProvider;
        this.contextProvider = contextProvider;
        this.thirdFlagProvider = thirdFlagProvider;
        this.speechConfigProvider = speechConfigProvider;
        this.preferencesProvider = preferencesProvider;
        this.audioSourceProvider = audioSourceProvider;
        this.microDetectorProvider = microDetectorProvider;
        this.microDetectionProvider = microDetectionProvider;
        this.networkProvider = networkProvider;
        this.enabledProvider = enabledProvider;
        this.audioFactoryProvider = audioFactoryProvider;
    }

    /**
     * Forwards its thirteen providers to the constructor in the same order.
     */
    public static Factory create(Provider queryProvider, Provider firstFlagProvider, Provider secondFlagProvider, Provider contextProvider, Provider thirdFlagProvider, Provider speechConfigProvider, Provider preferencesProvider, Provider audioSourceProvider, Provider microDetectorProvider, Provider microDetectionProvider, Provider networkProvider, Provider enabledProvider, Provider audioFactoryProvider) {
        return new RecognizerProvider(queryProvider, firstFlagProvider, secondFlagProvider, contextProvider, thirdFlagProvider, speechConfigProvider, preferencesProvider, audioSourceProvider, microDetectorProvider, microDetectionProvider, networkProvider, enabledProvider, audioFactoryProvider);
    }
}
