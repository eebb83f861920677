/*
 * Fills SearchNowActivity's injectable fields from ten providers held since construction. Values
 * needed at once are taken with get, while the rest are wrapped as Lazy so that each resolves on
 * first use. The activity calls this through SearchNowInjector only when its task runner is still
 * null.
 */
package com.google.android.apps.gsa.searchnow;

import dagger.MembersInjector;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SearchNowActivityMembersInjector implements MembersInjector {
    private final Provider velourProvider;
    private final Provider statsProvider;
    private final Provider loggerProvider;
    private final Provider configFlagsProvider;
    private final Provider presenterFactoryProvider;
    private final Provider multiUserProvider;
    private final Provider preferencesProvider;
    private final Provider taskRunnerProvider;
    private final Provider cardsProvider;
    private final Provider helperProvider;

    @Override
    public final void injectMembers(Object o) {
        SearchNowActivity instance = (SearchNowActivity) o;
        // Rejects a null target with a clear message instead of failing on the first field write.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Some fields receive an instance from get() immediately; others receive the provider
            // wrapped by DoubleCheck.lazy.
            instance.velour = (LazyVelourManagerProvider) this.velourProvider.get();
            // DoubleCheck.lazy calls the provider's get at most once and caches the result, but
            // each injectMembers call creates a new wrapper, so caching lasts per injected
            // activity.
            instance.statsProvider = DoubleCheck.lazy(this.statsProvider);
            instance.logger = (EventLogger2) this.loggerProvider.get();
            instance.configFlagsProvider = DoubleCheck.lazy(this.configFlagsProvider);
            instance.presenterFactory = DoubleCheck.lazy(this.presenterFactoryProvider);
            instance.multiUserManager = (WorkDataConnection) this.multiUserProvider.get();
            instance.preferences = (UserPreferences2) this.preferencesProvider.get();
            // The activity's onCreate tests this field to decide whether injection is still
            // needed.
            instance.taskRunner = (TaskExecutor) this.taskRunnerProvider.get();
            instance.cardsProvider = DoubleCheck.lazy(this.cardsProvider);
            instance.helperProvider = DoubleCheck.lazy(this.helperProvider);
        }
    }

    /**
     * No provider is called here; each one is first used when injectMembers runs.
     */
    public SearchNowActivityMembersInjector(
            Provider velourProvider,
            Provider statsProvider,
            Provider loggerProvider,
            Provider configFlagsProvider,
            Provider presenterFactoryProvider,
            Provider multiUserProvider,
            Provider preferencesProvider,
            Provider taskRunnerProvider,
            Provider cardsProvider,
            Provider helperProvider) {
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
