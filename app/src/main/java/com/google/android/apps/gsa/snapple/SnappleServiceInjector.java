/*
 * Dagger members injector for SnappleService. It keeps three providers and, on each injectMembers
 * call, takes one value from each. Those values are assigned to the service's taskExecutor,
 * intentDispatcher and flagReader fields. The providers are queried at injection time, not at
 * construction.
 */
package com.google.android.apps.gsa.snapple;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SnappleServiceInjector implements MembersInjector {
    private final Provider taskExecutorProvider;
    private final Provider intentDispatcherProvider;
    private final Provider flagReaderProvider;

    @Override
    public final void injectMembers(Object obj) {
        SnappleService snappleService = (SnappleService) obj;
        // A null target fails with NullPointerException before any provider is called.
        if (snappleService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        snappleService.taskExecutor = (TaskExecutor) this.taskExecutorProvider.get();
        snappleService.intentDispatcher = (IntentDispatcher) this.intentDispatcherProvider.get();
        snappleService.flagReader = (HotwordFlagReader) this.flagReaderProvider.get();
    }

    public SnappleServiceInjector(Provider taskExecutorProvider, Provider intentDispatcherProvider, Provider flagReaderProvider) {
        this.taskExecutorProvider = taskExecutorProvider;
        this.intentDispatcherProvider = intentDispatcherProvider;
        this.flagReaderProvider = flagReaderProvider;
    }
}
