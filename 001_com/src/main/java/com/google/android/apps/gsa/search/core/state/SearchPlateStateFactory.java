package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.Factories;
import app.internal.Factory;
import app.internal.InjectionHelpers;
import di.inject.InstanceProvider;

import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.AudioEventBus;

/**
 * Builds a SearchPlateState for the given component scope.
 */
public final class SearchPlateStateFactory implements Factory
{
    private final ComponentScope scope;
    private final InstanceProvider scopeProvider;
    private final InstanceProvider actionStateProvider;
    private final InstanceProvider audioStateProvider;
    private final InstanceProvider hotwordProvider;
    private final InstanceProvider searchStateProvider;
    private final InstanceProvider serviceStateProvider;
    private final InstanceProvider ttsProvider;
    private final InstanceProvider uiStateProvider;
    private final InstanceProvider clockProvider;
    private final InstanceProvider configFlagsProvider;
    private final InstanceProvider audioSessionConfigProvider;
    private final InstanceProvider offlineEnabledProvider;
    private final InstanceProvider fileStoreProvider;
    private final InstanceProvider resourcesProvider;

    @Override
    public final Object get() {
        return (SearchPlateState) Factories.injectMembers(this.scope, new SearchPlateState(
                InjectionHelpers.skip(this.scopeProvider),
                InjectionHelpers.skip(this.actionStateProvider),
                InjectionHelpers.skip(this.audioStateProvider),
                InjectionHelpers.skip(this.hotwordProvider),
                InjectionHelpers.skip(this.searchStateProvider),
                InjectionHelpers.skip(this.serviceStateProvider),
                InjectionHelpers.skip(this.ttsProvider),
                InjectionHelpers.skip(this.uiStateProvider),
                (AudioEventBus) this.clockProvider.get(),
                (GsaConfigFlags) this.configFlagsProvider.get(),
                (AudioSessionConfig) this.audioSessionConfigProvider.get(),
                (Boolean) this.offlineEnabledProvider.get(), (FileStore) this.fileStoreProvider.get(),
                (Resources) this.resourcesProvider.get()));
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public SearchPlateStateFactory(final ComponentScope scope, final InstanceProvider scopeProvider, final InstanceProvider actionStateProvider, final InstanceProvider audioStateProvider, final InstanceProvider hotwordProvider, final InstanceProvider searchStateProvider, final InstanceProvider serviceStateProvider, final InstanceProvider ttsProvider, final InstanceProvider uiStateProvider, final InstanceProvider clockProvider, final InstanceProvider configFlagsProvider, final InstanceProvider audioSessionConfigProvider, final InstanceProvider offlineEnabledProvider, final InstanceProvider fileStoreProvider, final InstanceProvider resourcesProvider) {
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
