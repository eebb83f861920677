package com.google.android.apps.gsa.extradex.actions.support;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

/**
 * Schedules one action of an action card on the UI thread. The state is 0 while idle, 1 once a
 * task is scheduled and 2 once it is cancelled; the controller moves it and posts the task.
 */
public final class ActionScheduler {
    public final TaskRunnerUi taskRunner;
    public int state;
    public SchedulerTask pendingTask;

    public ActionScheduler(TaskRunnerUi taskRunner) {
        this.taskRunner = taskRunner;
    }
}
