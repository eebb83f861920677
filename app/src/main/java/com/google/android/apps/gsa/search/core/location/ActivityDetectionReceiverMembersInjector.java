/*
 * Fills the injectable fields of an ActivityDetectionReceiver from five providers given to the
 * constructor. The task runner and the logger are resolved when injection runs. The two listener
 * providers are stored as they are, so the receiver resolves them on each broadcast. The config
 * flags provider is wrapped so that it is resolved once, on first use.
 */
package com.google.android.apps.gsa.search.core.location;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityDetectionReceiverMembersInjector implements MembersInjector
{
    private final Provider configFlagsProvider;
    private final Provider taskRunnerProvider;
    private final Provider sidekickLocationLoggerProvider;
    private final Provider sidekickLocationListenerProvider;
    private final Provider sharedActivityListenerProvider;

    @Override
    public final void injectMembers(Object obj)
    {
        ActivityDetectionReceiver activityDetectionReceiver = (ActivityDetectionReceiver) obj;
        // The cast comes first, so an object of another type fails there with ClassCastException.
        // A null passes the cast and is rejected here.
        if (activityDetectionReceiver == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activityDetectionReceiver.taskRunner = (TaskRunnerNonUi) this.taskRunnerProvider.get();
        activityDetectionReceiver.sidekickLocationLogger =
                (SidekickLocationLogger) this.sidekickLocationLoggerProvider.get();
        activityDetectionReceiver.sidekickLocationListenerProvider =
                this.sidekickLocationListenerProvider;
        activityDetectionReceiver.sharedActivityListenerProvider =
                this.sharedActivityListenerProvider;
        // DoubleCheck.lazy returns a Lazy that calls the provider at most once and then caches the
        // value, so every flag lookup in onReceive reuses one GsaConfigFlags.
        activityDetectionReceiver.configFlagsProvider = DoubleCheck.lazy(this.configFlagsProvider);
    }

    /**
     * The parameter order differs from the field order. Callers must pass the task runner, logger,
     * sidekick listener, shared listener and flags providers in exactly this order.
     */
    public ActivityDetectionReceiverMembersInjector(Provider taskRunnerProvider,
            Provider sidekickLocationLoggerProvider,
            Provider sidekickLocationListenerProvider,
            Provider sharedActivityListenerProvider,
            Provider configFlagsProvider)
    {
        this.taskRunnerProvider = taskRunnerProvider;
        this.sidekickLocationLoggerProvider = sidekickLocationLoggerProvider;
        this.sidekickLocationListenerProvider = sidekickLocationListenerProvider;
        this.sharedActivityListenerProvider = sharedActivityListenerProvider;
        this.configFlagsProvider = configFlagsProvider;
    }
}
