/*
 * Dagger factory whose get() builds a new CalendarDataProvider on each call from seven providers:
 * context, clock, account config store, ExpirableCardBase, task runner, dumpable registry and flag
 * reader.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpdateEntryRunnableFactory implements Factory {
    private final Provider contextProvider;
    private final Provider preferencesProvider;
    private final Provider dataProvider;
    private final Provider searchCoreProvider;
    private final Provider taskRunnerProvider;
    private final Provider clockProvider;
    private final Provider dumpableRegistryProvider;

    @Override
    public final Object get() {
        // Each call fetches all seven dependencies and returns a new instance; the arguments
        // follow the CalendarDataProvider constructor order, not the field order.
        return new CalendarDataProvider((Context) this.contextProvider.get(), (com.google.android.libraries.clock.Clock) this.clockProvider.get(), (AccountConfigStore) this.preferencesProvider.get(), (ExpirableCardBase) this.dataProvider.get(), (TaskRunner) this.taskRunnerProvider.get(), (DumpableRegistry) this.dumpableRegistryProvider.get(), (FlagReader) this.searchCoreProvider.get());
    }

    /**
     * Providers are taken as context, clock, preferences, data, task runner, dumpable registry,
     * search core. get() casts each to its expected type, so a wrong order fails with
     * ClassCastException only when get() runs.
     */
    public UpdateEntryRunnableFactory(Provider contextProvider, Provider clockProvider, Provider preferencesProvider, Provider dataProvider, Provider taskRunnerProvider, Provider dumpableRegistryProvider, Provider searchCoreProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.preferencesProvider = preferencesProvider;
        this.dataProvider = dataProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.dumpableRegistryProvider = dumpableRegistryProvider;
        this.searchCoreProvider = searchCoreProvider;
    }
}
