/*
 * Supplies NotificationStateDumper instances for dependency injection, holding one provider for
 * each constructor argument of the dumper and resolving them only when an instance is requested.
 */
package com.google.android.apps.gsa.nownotificationlistener;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new dumper, and every dumper registers itself with the DumpableRegistry.
 * Repeated calls therefore add repeated registrations.
 */
public final class NotificationListenerFactory implements Factory {
    private final Provider<DumpableRegistry> registryProvider;
    private final Provider<ExtraDexRegistry> appStateProvider;
    private final Provider<GsaConfigFlags> flagsProvider;
    private final Provider<NotificationDataHolder> stateProvider;

    /**
     * Only stores the providers; none is called here, so no dependency is created until get().
     */
    public NotificationListenerFactory(Provider<DumpableRegistry> registryProvider, Provider<ExtraDexRegistry> appStateProvider, Provider<GsaConfigFlags> flagsProvider, Provider<NotificationDataHolder> stateProvider) {
        this.registryProvider = registryProvider;
        this.appStateProvider = appStateProvider;
        this.flagsProvider = flagsProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object get() {
        // Each provider is queried anew on every call, in the order the dumper's constructor takes
        // them; the result is typed as Object, so callers must cast it.
        return new NotificationStateDumper(this.registryProvider.get(), this.appStateProvider.get(), this.flagsProvider.get(), this.stateProvider.get());
    }
}
