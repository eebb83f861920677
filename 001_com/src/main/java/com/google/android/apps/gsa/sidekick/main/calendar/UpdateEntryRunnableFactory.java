package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

/**
 * get() builds a new CalendarDataProvider on every call and caches nothing.
 */
public final class UpdateEntryRunnableFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 preferencesProvider;
    private final d.a.a_2 dataProvider;
    private final d.a.a_2 searchCoreProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 dumpableRegistryProvider;

    @Override
    public final Object get() {
        // searchCoreProvider must supply the FlagReader and dataProvider the ExpirableCardBase; a
        // wrong type fails only here, with a ClassCastException.
        return new CalendarDataProvider((Context) this.contextProvider.get(), (com.google.android.libraries.a.a_2) this.clockProvider.get(), (AccountConfigStore) this.preferencesProvider.get(), (ExpirableCardBase) this.dataProvider.get(), (TaskRunner) this.taskRunnerProvider.get(), (DumpableRegistry) this.dumpableRegistryProvider.get(), (FlagReader) this.searchCoreProvider.get());
    }

    /**
     * The parameter order differs from both the field order and CalendarDataProvider's argument
     * order, so callers must pass the providers in exactly this order.
     */
    public UpdateEntryRunnableFactory(d.a.a_2 contextProvider, d.a.a_2 clockProvider, d.a.a_2 preferencesProvider, d.a.a_2 dataProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 dumpableRegistryProvider, d.a.a_2 searchCoreProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.preferencesProvider = preferencesProvider;
        this.dataProvider = dataProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.dumpableRegistryProvider = dumpableRegistryProvider;
        this.searchCoreProvider = searchCoreProvider;
    }
}
