package com.google.android.apps.gsa.sidekick.main.factory;

import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.entry.EntryProviderAsyncFactory;
import javax.inject.Provider;

/**
 * The sidekick module's binding of the entry provider: the EntryController proxy that relays each
 * call to the kato feature's entry provider once that feature has loaded from the extra-dex
 * registry (EntryProviderAsyncFactory). The account is not needed to make it.
 */
public final class EntryProviderFactory {
    private EntryProviderFactory() {}

    public static Provider create(SidekickModule module, Provider gaiaProvider,
            Provider extraDexRegistryProvider, Provider contextProvider, Provider taskRunnerProvider) {
        return new EntryProviderAsyncFactory(extraDexRegistryProvider, contextProvider, taskRunnerProvider);
    }
}
