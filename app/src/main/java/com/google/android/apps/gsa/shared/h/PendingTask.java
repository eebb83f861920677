/*
 * Wraps a Callable as a FutureTask that ConnectionManager queues, runs on its TaskRunner, or
 * fails, while exposing it as a ListenableFuture. Every kind of completion (result, exception or
 * cancellation) reaches done(). done() drops the task from its owner's activeTasks under
 * queueLock, which lets the idle check disconnect, and then fires the registered listeners.
 */
package com.google.android.apps.gsa.shared.h;

import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskNameUtil;
import com.google.common.util.concurrent.ExecutionList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

class PendingTask extends FutureTask implements NonUiRunnable, ListenableFuture {
    final ConnectionManager owner;
    private final ExecutionList listeners = new ExecutionList();
    private final String callerTag;
    private final long delayMs;
    private String mName;
    private final String taskName;

    PendingTask(ConnectionManager owner, Callable callable, String tag, String taskName) {
        super(callable);
        this.owner = owner;
        this.callerTag = tag;
        this.taskName = taskName;
        this.delayMs = 0;
    }

    protected void done() {
        synchronized (this.owner.queueLock) {
            this.owner.activeTasks.remove(this);
        }
        this.listeners.execute();
    }

    /**
     * Guava's ExecutionList runs a listener added after execute() right away on its executor, so
     * late listeners are not lost.
     */
    public void addListener(Runnable listener, Executor executor) {
        this.listeners.add(listener, executor);
    }

    /**
     * Widened to public so flushPendingTasks can fail queued tasks with a RemoteException.
     */
    public void setException(Throwable exception) {
        super.setException(exception);
    }

    public int getTaskPriority() {
        return 2;
    }

    public int getResourcePermissions() {
        return 12;
    }

    /**
     * The name is built on the first call and cached.
     */
    public String toString() {
        if (this.mName == null) {
            this.mName = TaskNameUtil.buildName(getClass(), this.callerTag, this.taskName);
        }
        return this.mName;
    }
}
