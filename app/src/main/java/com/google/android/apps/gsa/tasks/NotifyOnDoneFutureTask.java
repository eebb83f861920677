/*
 * Wraps a task's runnable in a FutureTask so that the service loop and runNow can follow it. When
 * the task ends, done() completes `finished` with its outcome and notifies every thread waiting on
 * the manager's mLock, which wakes the service loop. Priority and permissions come from the
 * wrapped runnable, so the task runner treats the wrapper like the task itself.
 */
package com.google.android.apps.gsa.tasks;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.FutureTask;

class NotifyOnDoneFutureTask extends FutureTask
        implements NonUiRunnable {

    final BackgroundTaskManager manager;
    private final NonUiRunnable runnable;
    private final String taskName;
    /** Done when the task is: what runNow hands back. */
    final SettableFuture finished = SettableFuture.create();

    NotifyOnDoneFutureTask(BackgroundTaskManager schedulerIn, String taskNameIn, NonUiRunnable runnableIn) {
        super(runnableIn, null);
        manager = schedulerIn;
        runnable = runnableIn;
        taskName = taskNameIn;
    }

    public void done() {
        super.done();
        try {
            get();
            finished.set(null);
        } catch (Exception e) {
            finished.setException(e);
        }
        synchronized (this.manager.mLock) {
            this.manager.mLock.notifyAll();
        }
    }

    public void setException(Throwable throwable) {
        super.setException(throwable);
        Logger2.logFailure("VelvetBackgroundTasksIm", throwable, "Background task failed", this.taskName);
    }

    public String toString() {
        return "NotifyOnDoneFutureTask[" + this.taskName + "]";
    }

    public int getTaskPriority() {
        return this.runnable.getTaskPriority();
    }

    public int getResourcePermissions() {
        return this.runnable.getResourcePermissions();
    }
}
