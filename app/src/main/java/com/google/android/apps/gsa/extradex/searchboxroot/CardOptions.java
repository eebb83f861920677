/*
 * Dagger factory that builds a new CorpusConfig on every get() call from its four injected
 * providers: app registry provider, config flags, preferences and search URL helper. The providers
 * are resolved only when get() runs, and each result is cast to the type the CorpusConfig
 * constructor expects.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardOptions implements Factory {

    private final Provider appRegistryProvider;
    private final Provider configFlags;
    private final Provider preferences;
    private final Provider searchUrlHelper;

    @Override
    public final Object get() {
        // Each call makes a fresh instance, so every get() also registers one more flag listener
        // through the CorpusConfig constructor.
        return new CorpusConfig((AppRegistryProvider) this.appRegistryProvider.get(),
                (GsaConfigFlags) this.configFlags.get(), (PreferencesWrapper) this.preferences.get(),
                (SearchUrlHelper) this.searchUrlHelper.get());
    }

    public CardOptions(Provider appRegistryProvider, Provider configFlags,
                       Provider preferences, Provider searchUrlHelper) {
        this.appRegistryProvider = appRegistryProvider;
        this.configFlags = configFlags;
        this.preferences = preferences;
        this.searchUrlHelper = searchUrlHelper;
    }
}
