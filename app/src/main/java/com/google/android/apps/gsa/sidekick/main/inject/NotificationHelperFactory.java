/*
 * Resolves a notification manager, a clock, file storage, a storage cache and a dump registry from
 * five providers on each get, then hands all five to SidekickModule.createNotificationHelper and
 * returns the resulting SystemNotificationManager as an Object. Nothing is cached between calls.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.app.NotificationManager;

import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.StorageCache;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get builds another SystemNotificationManager and registers it with the DumpableRegistry.
 * Repeated calls therefore leave several registered instances.
 */
public final class NotificationHelperFactory implements Factory {
    /**
     * The constructor fills these fields in parameter order, so the provider passed first must
     * supply the NotificationManager, and so on down to the registry last.
     */
    private final Provider notificationManagerProvider;
    private final Provider clockProvider;
    private final Provider sourceProvider;
    private final Provider dataProvider;
    private final Provider registryProvider;

    @Override
    public final Object get() {
        // All five providers are resolved before construction, so a failing dependency stops get
        // before anything is registered.
        NotificationManager notificationManager =
                (NotificationManager) notificationManagerProvider.get();
        // The casts, not the local names, decide what each provider must yield. A provider that
        // returns another type fails here with ClassCastException.
        Clock audioEventBus = (Clock) clockProvider.get();
        FileStorage durableStore = (FileStorage) sourceProvider.get();
        StorageCache serverExperimentConfig =
                (StorageCache) dataProvider.get();
        DumpableRegistry registry = (DumpableRegistry) registryProvider.get();

        // The arguments go in the same order the providers were read.
        SystemNotificationManager systemNotificationManager =
                SidekickModule.createNotificationHelper(
                        notificationManager, audioEventBus, durableStore, serverExperimentConfig, registry);
        // A null from the module throws NullPointerException with this message. Otherwise the same
        // instance is returned.
        return Preconditions.checkNotNull(systemNotificationManager,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public NotificationHelperFactory(Provider nmProvider, Provider auProvider, Provider storeProvider, Provider configProvider, Provider drProvider) {
        this.notificationManagerProvider = nmProvider;
        this.clockProvider = auProvider;
        this.sourceProvider = storeProvider;
        this.dataProvider = configProvider;
        this.registryProvider = drProvider;
    }
}
