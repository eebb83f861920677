package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import a.a.d_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper;
import com.google.android.libraries.clock.Clock;

/**
 * Creates a new SidekickComponents on each get(), and the providers are queried then rather than
 * at construction.
 */
public final class SidekickComponentsFactory implements d_2 {
    private final a_2 contextProvider;
    private final a_2 futureSupplierProvider;
    private final a_2 notificationHelperProvider;
    private final a_2 cardStoreProvider;
    private final a_2 clockProvider;
    private final a_2 utilitiesProvider;
    private final a_2 configFlagsProvider;

    @Override
    public final Object get() {
        // The order must match the constructor: context, future source, notification helper, card
        // store, clock, accessibility state, flags.
        return new SidekickComponents(
                (Context) contextProvider.get(),
                (FutureSource) futureSupplierProvider.get(),
                (NotificationHelper) notificationHelperProvider.get(),
                (CardStore) cardStoreProvider.get(),
                (Clock) clockProvider.get(),
                (AccessibilityState) utilitiesProvider.get(),
                (GsaConfigFlags) configFlagsProvider.get());
    }

    public SidekickComponentsFactory(a_2 contextProvider, a_2 futureSupplierProvider,
                                     a_2 notificationHelperProvider, a_2 cardStoreProvider, a_2 clockProvider,
                                     a_2 utilitiesProvider, a_2 configFlagsProvider) {
        this.contextProvider = contextProvider;

        this.futureSupplierProvider = futureSupplierProvider;

        this.notificationHelperProvider = notificationHelperProvider;

        this.cardStoreProvider = cardStoreProvider;

        this.clockProvider = clockProvider;

        this.utilitiesProvider = utilitiesProvider;

        this.configFlagsProvider = configFlagsProvider;
    }
}
