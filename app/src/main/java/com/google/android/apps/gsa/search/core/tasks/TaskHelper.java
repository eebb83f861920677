package com.google.android.apps.gsa.search.core.tasks;

import com.google.android.apps.gsa.search.core.startup.StartupHook;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

/**
 * The search service's startup hook: a started search service counts as a launch of the app, which
 * the background task scheduler backs its idle tasks off from.
 */
public class TaskHelper implements StartupHook {
    private final BackgroundTaskScheduler scheduler;

    public TaskHelper(BackgroundTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onServiceCreated() {
        this.scheduler.recordLaunch();
    }
}
