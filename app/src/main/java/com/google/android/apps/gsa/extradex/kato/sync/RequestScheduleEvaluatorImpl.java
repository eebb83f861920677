package com.google.android.apps.gsa.extradex.kato.sync;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.extradex.kato.provider.EntryProvider;
import com.google.android.apps.gsa.sidekick.main.entry.ScheduleConfig;
import com.google.android.apps.gsa.sidekick.main.kato.ComponentsSource;
import com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluator;
import com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluatorService;
import com.google.android.libraries.clock.Clock;

import javax.inject.Provider;

/**
 * The kato module's request schedule evaluator, which also takes the power events: on each event
 * (screen on, a context fence transition, power connected or disconnected) the entries are synced
 * at once when the last fetch is a refresh interval old (ScheduleConfig), else one sync is
 * scheduled for when it will be. A reset with its restart extra syncs at once; the service then
 * has the scheduled task manager reset or drop the schedule.
 */
public class RequestScheduleEvaluatorImpl implements RequestScheduleEvaluator, ComponentsSource {
    /** The trace of a refresh that the schedule starts (as the refresh alarm's with flag 571). */
    static final int REASON_SCHEDULE = 59;

    private final Context context;
    private final Clock clock;
    private final Provider<EntryProvider> entryProvider;
    private final Provider<EntrySyncManagerImpl> syncManager;
    private final Provider<ScheduledTaskManager> scheduledTasks;
    /** The id of the sync that the last evaluation scheduled; -1 when none. */
    private int scheduledId = -1;

    public RequestScheduleEvaluatorImpl(Context context, Clock clock, Provider<EntryProvider> entryProvider,
            Provider<EntrySyncManagerImpl> syncManager, Provider<ScheduledTaskManager> scheduledTasks) {
        this.context = context;
        this.clock = clock;
        this.entryProvider = entryProvider;
        this.syncManager = syncManager;
        this.scheduledTasks = scheduledTasks;
    }

    static long refreshIntervalMillis(Context context) {
        return 60000L * new ScheduleConfig(context.getResources()).getRefreshIntervalMinutes();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.apps.gsa.kato.ACTION_RESET".equals(action)) {
            if (intent.getBooleanExtra(RequestScheduleEvaluatorService.RESTART_EXTRA, false)) {
                this.syncManager.get().sync(REASON_SCHEDULE, false);
            }
        } else if (!"com.google.android.apps.gsa.kato.ACTION_UNREGISTER".equals(action)) {
            evaluate();
        }
    }

    /** A power event is evaluated as any other event of the schedule. */
    @Override
    public void handleIntent(Intent intent) {
        onHandleIntent(intent);
    }

    private synchronized void evaluate() {
        long dueMillis = this.entryProvider.get().getLastUpdateTime() + refreshIntervalMillis(this.context);
        if (this.clock.currentTimeMillis() >= dueMillis) {
            this.syncManager.get().sync(REASON_SCHEDULE, false);
        } else if (this.scheduledId == -1 || !this.scheduledTasks.get().isScheduled(this.scheduledId)) {
            this.scheduledId = this.scheduledTasks.get().schedule(REASON_SCHEDULE, dueMillis);
        }
    }
}
