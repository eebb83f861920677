/*
 * Supplies SidekickComponents to the dependency graph through the Factory interface. The
 * constructor keeps seven raw providers. get() casts each provider's value to the parameter type
 * and passes it straight to the SidekickComponents constructor. Because the providers are untyped,
 * a wrongly wired one shows up only as a ClassCastException inside get().
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.cardstore.SidekickCardStore;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper;
import com.google.android.libraries.clock.Clock;

/**
 * Creates a new SidekickComponents on each get(), and the providers are queried then rather than
 * at construction.
 */
public final class SidekickComponentsFactory implements Factory {
    private final Provider contextProvider;
    /**
     * Must yield a FutureSource. SidekickComponents receives the source itself, not a future taken
     * from it.
     */
    private final Provider futureSupplierProvider;
    private final Provider notificationHelperProvider;
    private final Provider cardStoreProvider;
    private final Provider clockProvider;
    /**
     * Named utilitiesProvider, and must yield the AccessibilityState that is stored in the field
     * of the same name.
     */
    private final Provider utilitiesProvider;
    private final Provider configFlagsProvider;

    @Override
    public final Object get() {
        // The order must match the constructor: context, future source, notification helper, card
        // store, clock, accessibility state, flags.
        return new SidekickComponents(
                (Context) contextProvider.get(),
                (FutureSource) futureSupplierProvider.get(),
                (NotificationHelper) notificationHelperProvider.get(),
                (SidekickCardStore) cardStoreProvider.get(),
                (Clock) clockProvider.get(),
                (AccessibilityState) utilitiesProvider.get(),
                (GsaConfigFlags) configFlagsProvider.get());
    }

    /**
     * Parameters keep the SidekickComponents constructor's order, so each position maps straight
     * to the same argument in get().
     */
    public SidekickComponentsFactory(Provider contextProvider, Provider futureSupplierProvider,
                                     Provider notificationHelperProvider, Provider cardStoreProvider, Provider clockProvider,
                                     Provider utilitiesProvider, Provider configFlagsProvider) {
        // No provider is null-checked; a null one fails with NullPointerException only when get()
        // calls it.
        this.contextProvider = contextProvider;

        this.futureSupplierProvider = futureSupplierProvider;

        this.notificationHelperProvider = notificationHelperProvider;

        this.cardStoreProvider = cardStoreProvider;

        this.clockProvider = clockProvider;

        this.utilitiesProvider = utilitiesProvider;

        this.configFlagsProvider = configFlagsProvider;
    }
}
