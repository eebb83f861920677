/*
 * Builds a new SearchPlateState on each get() call from Dagger providers. The constructor only
 * stores them. get() wraps eight providers in lazy handles, resolves the other six at once, passes
 * all fourteen in the constructor's parameter order, and then runs members injection on the
 * finished instance.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;

/**
 * Builds a SearchPlateState for the given component scope.
 */
public final class SearchPlateStateFactory implements Factory
{
    /**
     * A MembersInjector, not a Provider. It fills injected members after the constructor returns,
     * so the constructor cannot rely on them. scopeProvider below supplies the constructor's first
     * Lazy.
     */
    private final MembersInjector scope;
    private final Provider scopeProvider;
    private final Provider actionStateProvider;
    private final Provider audioStateProvider;
    private final Provider hotwordProvider;
    private final Provider searchStateProvider;
    private final Provider serviceStateProvider;
    private final Provider ttsProvider;
    private final Provider uiStateProvider;
    private final Provider clockProvider;
    private final Provider configFlagsProvider;
    private final Provider audioSessionConfigProvider;
    /**
     * Must yield a non-null Boolean, because the cast value is unboxed into the constructor's
     * boolean parameter and a null would throw NullPointerException.
     */
    private final Provider offlineEnabledProvider;
    private final Provider fileStoreProvider;
    private final Provider resourcesProvider;

    @Override
    public final Object get() {
        // Each DoubleCheck.lazy calls its provider at most once, and only when SearchPlateState
        // first calls get() on it. The clock, flags, config, offline flag, file store and
        // resources are fetched now. The providers are raw types, so a provider that yields the
        // wrong type fails here with ClassCastException, not at compile time.
        return MembersInjectors.injectMembers(this.scope, new SearchPlateState(
                DoubleCheck.lazy(this.scopeProvider),
                DoubleCheck.lazy(this.actionStateProvider),
                DoubleCheck.lazy(this.audioStateProvider),
                DoubleCheck.lazy(this.hotwordProvider),
                DoubleCheck.lazy(this.searchStateProvider),
                DoubleCheck.lazy(this.serviceStateProvider),
                DoubleCheck.lazy(this.ttsProvider),
                DoubleCheck.lazy(this.uiStateProvider),
                (Clock) this.clockProvider.get(),
                (GsaConfigFlags) this.configFlagsProvider.get(),
                (AudioSessionConfig) this.audioSessionConfigProvider.get(),
                (Boolean) this.offlineEnabledProvider.get(), (FileStore) this.fileStoreProvider.get(),
                (Resources) this.resourcesProvider.get()));
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public SearchPlateStateFactory(final MembersInjector scope, final Provider scopeProvider, final Provider actionStateProvider, final Provider audioStateProvider, final Provider hotwordProvider, final Provider searchStateProvider, final Provider serviceStateProvider, final Provider ttsProvider, final Provider uiStateProvider, final Provider clockProvider, final Provider configFlagsProvider, final Provider audioSessionConfigProvider, final Provider offlineEnabledProvider, final Provider fileStoreProvider, final Provider resourcesProvider) {
        this.scope = scope;
        this.scopeProvider = scopeProvider;
        this.actionStateProvider = actionStateProvider;
        this.audioStateProvider = audioStateProvider;
        this.hotwordProvider = hotwordProvider;
        this.searchStateProvider = searchStateProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.ttsProvider = ttsProvider;
        this.uiStateProvider = uiStateProvider;
        this.clockProvider = clockProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.audioSessionConfigProvider = audioSessionConfigProvider;
        this.offlineEnabledProvider = offlineEnabledProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.resourcesProvider = resourcesProvider;
    }
}
