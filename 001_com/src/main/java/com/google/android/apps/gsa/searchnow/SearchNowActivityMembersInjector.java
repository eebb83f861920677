package com.google.android.apps.gsa.searchnow;

import a.b_2;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;

/**
 * Sets every injected field of SearchNowActivity from the providers given to the constructor.
 */
public final class SearchNowActivityMembersInjector implements b_2 {
    private final d.a.a_2 velourProvider;
    private final d.a.a_2 statsProvider;
    private final d.a.a_2 loggerProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 presenterFactoryProvider;
    private final d.a.a_2 multiUserProvider;
    private final d.a.a_2 preferencesProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 cardsProvider;
    private final d.a.a_2 helperProvider;

    @Override
    public final void an(Object o) {
        // The cast runs before the null check, so a non-activity argument fails with
        // ClassCastException, while null passes through to the explicit check.
        SearchNowActivity instance = (SearchNowActivity) o;
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Some fields receive an instance from get() immediately; others receive the provider
            // wrapped by a.a.c_2.d.
            instance.velour = (LazyVelourManagerProvider) this.velourProvider.get();
            instance.statsProvider = a.a.c_2.d(this.statsProvider);
            instance.logger = (EventLogger2) this.loggerProvider.get();
            instance.configFlagsProvider = a.a.c_2.d(this.configFlagsProvider);
            instance.presenterFactory = a.a.c_2.d(this.presenterFactoryProvider);
            instance.multiUserManager = (WorkDataConnection) this.multiUserProvider.get();
            instance.preferences = (UserPreferences2) this.preferencesProvider.get();
            // Once this is set, onCreate's null check skips injecting a second time.
            instance.taskRunner = (TaskExecutor) this.taskRunnerProvider.get();
            instance.cardsProvider = a.a.c_2.d(this.cardsProvider);
            instance.helperProvider = a.a.c_2.d(this.helperProvider);
        }
    }

    /**
     * Arguments are positional and all share one type, so callers must keep this exact order; a
     * swap compiles but fills the wrong field.
     */
    public SearchNowActivityMembersInjector(
            d.a.a_2 velourProvider,
            d.a.a_2 statsProvider,
            d.a.a_2 loggerProvider,
            d.a.a_2 configFlagsProvider,
            d.a.a_2 presenterFactoryProvider,
            d.a.a_2 multiUserProvider,
            d.a.a_2 preferencesProvider,
            d.a.a_2 taskRunnerProvider,
            d.a.a_2 cardsProvider,
            d.a.a_2 helperProvider) {
        this.velourProvider = velourProvider;
        this.statsProvider = statsProvider;
        this.loggerProvider = loggerProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.presenterFactoryProvider = presenterFactoryProvider;
        this.multiUserProvider = multiUserProvider;
        this.preferencesProvider = preferencesProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.cardsProvider = cardsProvider;
        this.helperProvider = helperProvider;
    }
}
