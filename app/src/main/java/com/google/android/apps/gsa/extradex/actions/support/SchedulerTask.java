package com.google.android.apps.gsa.extradex.actions.support;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/**
 * The task an ActionScheduler posts: when it fires it runs the scheduled action, unless the
 * schedule was cancelled in the meantime.
 */
public final class SchedulerTask implements UiRunnable {
    private final ActionScheduler scheduler;
    private final Runnable action;

    public SchedulerTask(ActionScheduler scheduler, Runnable action) {
        this.scheduler = scheduler;
        this.action = action;
    }

    @Override
    public void run() {
        if (this.scheduler.state == 1) {
            this.action.run();
        }
    }
}
