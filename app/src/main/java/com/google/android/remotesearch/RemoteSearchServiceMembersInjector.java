/*
 * Copies six providers into a RemoteSearchService. Four are resolved with get() during
 * injectMembers and stored as instances, while the other two are wrapped by DoubleCheck.lazy so
 * that their get() runs only when the service first asks for them. The service must pass through
 * injectMembers before it reads any of these fields.
 */
package com.google.android.remotesearch;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the fields of RemoteSearchService from their providers: the config flags, the task runner,
 * the intent starter and the Now opt-in state at once, and the actions plug-in's future and the
 * search stats lazily, on the first search result.
 */
public final class RemoteSearchServiceMembersInjector implements MembersInjector {
    private final Provider configFlagsProvider;
    private final Provider taskRunnerProvider;
    private final Provider intentDispatcherProvider;
    private final Provider nowOptInSettingsProvider;
    private final Provider searchProvider;
    private final Provider searchStatsProvider;

    public RemoteSearchServiceMembersInjector(Provider configFlagsProvider, Provider taskRunnerProvider,
            Provider intentDispatcherProvider, Provider nowOptInSettingsProvider, Provider searchProvider,
            Provider searchStatsProvider) {
        this.configFlagsProvider = configFlagsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.intentDispatcherProvider = intentDispatcherProvider;
        this.nowOptInSettingsProvider = nowOptInSettingsProvider;
        this.searchProvider = searchProvider;
        this.searchStatsProvider = searchStatsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast comes before the null check, so a null instance passes the cast and reaches the
        // check, while an object of another type fails here with ClassCastException.
        RemoteSearchService service = (RemoteSearchService) instance;
        if (service == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        service.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
        service.taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        // The intent dispatcher is stored in the field named threadChecker, and the Now opt-in
        // settings are stored in coreComponents.
        service.threadChecker = (IntentDispatcher) this.intentDispatcherProvider.get();
        service.coreComponents = (NowOptInSettings) this.nowOptInSettingsProvider.get();
        // DoubleCheck.lazy calls the provider at most once and returns that same value on every
        // later get() call.
        service.searchProvider = DoubleCheck.lazy(this.searchProvider);
        service.actionsProvider = DoubleCheck.lazy(this.searchStatsProvider);
    }
}
