/*
 * Holds twenty-four providers and, on each get(), turns them into the arguments of a new
 * VoiceSearchController. Fifteen providers are called right away and their results are cast to the
 * constructor's parameter types. Eight are wrapped with DoubleCheck.lazy, so their objects are
 * created only when the controller first asks for them. The event logger provider is passed
 * through unwrapped. The constructor only stores providers, so all dependency creation happens
 * inside get().
 */
package com.google.android.apps.gsa.search.core.voice;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Dagger factory that builds a new VoiceSearchController on every get(). Nothing is cached between
 * calls.
 */
public final class SpeechServiceFactory implements Factory {
    private final Provider contextProvider;
    /**
     * Its result is cast to Clock and passed as the second constructor argument.
     */
    private final Provider audioEventBusProvider;
    private final Provider taskRunnerProvider;
    private final Provider searchUrlHelperProvider;
    private final Provider configFlagsProvider;
    private final Provider hotwordFlagReaderProvider;
    /**
     * Wrapped lazily in get(), so the speech settings object is not built when the controller is.
     */
    private final Provider speechSettingsProvider;

    private final Provider fileStoreProvider;
    private final Provider searchSettingsProvider;
    private final Provider flagReaderProvider;
    /**
     * Supplies the Boolean argument. It is read once per get(), so a changed value reaches only
     * controllers built afterwards.
     */
    private final Provider enabledProvider;
    /**
     * Wrapped lazily, so its object is created only on first use by the controller.
     */
    private final Provider nullableProvider;
    /**
     * This provider and audioResultListenerProvider both yield an AudioResultListener, so only
     * their position in get() tells them apart.
     */
    private final Provider audioSourceProvider;

    private final Provider audioResultListenerProvider;
    /**
     * Pairs with futureSourceProvider: both yield a FutureSource and are told apart only by
     * argument position.
     */
    private final Provider speechFutureSourceProvider;
    private final Provider futureSourceProvider;
    private final Provider settingsProvider;

    private final Provider localeProvider;
    private final Provider hotwordProvider;
    private final Provider ttsProvider;
    /**
     * Kept as a Provider and handed over unresolved, so the controller decides when and how often
     * to obtain a logger.
     */
    private final Provider eventLoggerProvider;
    private final Provider extraDexProvider;
    /**
     * Resolved eagerly, unlike extraDexProvider and extraProvider beside it, which are wrapped
     * lazily.
     */
    private final Provider extraDexRegistryProvider;
    private final Provider extraProvider;

    /**
     * Each call wraps the lazy providers in fresh DoubleCheck instances, so memoization is per
     * controller. Whether two controllers end up sharing an object depends only on the underlying
     * provider's own binding.
     */
    @Override
    public final Object get() {
        // The argument order must match the VoiceSearchController constructor exactly. Several
        // neighbours share a type (two AudioResultListener, two FutureSource), so a swapped pair
        // would still compile.
        return new VoiceSearchController((Context) this.contextProvider.get(),
                (Clock) this.audioEventBusProvider.get(),
                (TaskRunner) this.taskRunnerProvider.get(),
                (SearchUrlHelper) this.searchUrlHelperProvider.get(),
                (GsaConfigFlags) this.configFlagsProvider.get(),
                (HotwordFlagReader) this.hotwordFlagReaderProvider.get(),
                DoubleCheck.lazy(this.speechSettingsProvider),
                (FileStore) this.fileStoreProvider.get(),
                (SearchSettings) this.searchSettingsProvider.get(),
                (FlagReader) this.flagReaderProvider.get(),
                (Boolean) this.enabledProvider.get(),
                DoubleCheck.lazy(this.nullableProvider),
                (AudioResultListener) this.audioSourceProvider.get(),
                (AudioResultListener) this.audioResultListenerProvider.get(),
                (FutureSource) this.speechFutureSourceProvider.get(),
                (FutureSource) this.futureSourceProvider.get(),
                DoubleCheck.lazy(this.settingsProvider),
                DoubleCheck.lazy(this.localeProvider),
                DoubleCheck.lazy(this.hotwordProvider),
                DoubleCheck.lazy(this.ttsProvider),
                this.eventLoggerProvider,
                DoubleCheck.lazy(this.extraDexProvider),
                (ExtraDexRegistry) this.extraDexRegistryProvider.get(),
                DoubleCheck.lazy(this.extraProvider));
    }

    /**
     * The parameter order mirrors the fields and the argument order used in get().
     */
    public SpeechServiceFactory(Provider contextProvider2, Provider audioEventBusProvider2, Provider taskRunnerProvider2, Provider searchUrlHelperProvider2, Provider configFlagsProvider2, Provider hotwordFlagReaderProvider2, Provider speechSettingsProvider2, Provider fileStoreProvider2, Provider searchSettingsProvider2, Provider flagReaderProvider2, Provider enabledProvider2, Provider nullableProvider2, Provider audioSourceProvider2, Provider audioResultListenerProvider2, Provider speechFutureSourceProvider2, Provider futureSourceProvider2, Provider settingsProvider2, Provider localeProvider2, Provider hotwordProvider2, Provider ttsProvider2, Provider eventLoggerProvider2, Provider extraDexProvider2, Provider extraDexRegistryProvider2, Provider extraProvider2) {
        // Only stores the providers and requests nothing from them, so building the factory
        // creates none of the controller's dependencies.
        this.contextProvider = contextProvider2;
        this.audioEventBusProvider = audioEventBusProvider2;
        this.taskRunnerProvider = taskRunnerProvider2;
        this.searchUrlHelperProvider = searchUrlHelperProvider2;
        this.configFlagsProvider = configFlagsProvider2;
        this.hotwordFlagReaderProvider = hotwordFlagReaderProvider2;
        this.speechSettingsProvider = speechSettingsProvider2;
        this.fileStoreProvider = fileStoreProvider2;
        this.searchSettingsProvider = searchSettingsProvider2;
        this.flagReaderProvider = flagReaderProvider2;
        this.enabledProvider = enabledProvider2;
        this.nullableProvider = nullableProvider2;
        this.audioSourceProvider = audioSourceProvider2;
        this.audioResultListenerProvider = audioResultListenerProvider2;
        this.speechFutureSourceProvider = speechFutureSourceProvider2;
        this.futureSourceProvider = futureSourceProvider2;
        this.settingsProvider = settingsProvider2;
        this.localeProvider = localeProvider2;
        this.hotwordProvider = hotwordProvider2;
        this.ttsProvider = ttsProvider2;
        this.eventLoggerProvider = eventLoggerProvider2;
        this.extraDexProvider = extraDexProvider2;
        this.extraDexRegistryProvider = extraDexRegistryProvider2;
        this.extraProvider = extraProvider2;
    }
}
