package com.google.android.apps.gsa.search.core.location;

import a.b_2;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationLogger;

/**
 * Sets the fields that ActivityDetectionReceiver reads in onReceive.
 */
public final class ActivityDetectionReceiverMembersInjector implements b_2
{
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 sidekickLocationLoggerProvider;
    private final d.a.a_2 sidekickLocationListenerProvider;
    private final d.a.a_2 sharedActivityListenerProvider;

    @Override
    public final void an(Object obj)
    {
        ActivityDetectionReceiver activityDetectionReceiver = (ActivityDetectionReceiver) obj;
        // Injecting into null fails at once with an explicit message.
        if (activityDetectionReceiver == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The task runner and logger are resolved now, so one instance of each serves the receiver
        // for its lifetime.
        activityDetectionReceiver.taskRunner = (TaskRunnerNonUi) this.taskRunnerProvider.get();
        activityDetectionReceiver.sidekickLocationLogger =
                (SidekickLocationLogger) this.sidekickLocationLoggerProvider.get();
        // The listener providers are stored unresolved, so the receiver calls get() on each
        // broadcast and may receive null.
        activityDetectionReceiver.sidekickLocationListenerProvider =
                this.sidekickLocationListenerProvider;
        activityDetectionReceiver.sharedActivityListenerProvider =
                this.sharedActivityListenerProvider;
        activityDetectionReceiver.configFlagsProvider = a.a.c_2.d(this.configFlagsProvider);
    }

    /**
     * Argument order differs from field order. Callers pass the task runner, logger, Sidekick
     * listener, shared listener and config flags, in that order.
     */
    public ActivityDetectionReceiverMembersInjector(d.a.a_2 taskRunnerProvider,
            d.a.a_2 sidekickLocationLoggerProvider,
            d.a.a_2 sidekickLocationListenerProvider,
            d.a.a_2 sharedActivityListenerProvider,
            d.a.a_2 configFlagsProvider)
    {
        this.taskRunnerProvider = taskRunnerProvider;
        this.sidekickLocationLoggerProvider = sidekickLocationLoggerProvider;
        this.sidekickLocationListenerProvider = sidekickLocationListenerProvider;
        this.sharedActivityListenerProvider = sharedActivityListenerProvider;
        this.configFlagsProvider = configFlagsProvider;
    }
}
