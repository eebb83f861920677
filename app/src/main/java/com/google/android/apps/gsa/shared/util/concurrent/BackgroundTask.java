package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A piece of work in the manner of AsyncTask, run on the app's TaskRunner: execute() calls
 * onPreExecute() on the calling (UI) thread, doInBackground() on a background thread, then
 * onPostExecute() with its result on the UI thread. After cancel(), onPostExecute() is not called.
 */
public abstract class BackgroundTask {
    private final String name;
    private final TaskRunner taskRunner;
    private final int taskPriority;
    private final int resourcePermissions;
    private volatile boolean cancelled;
    private ListenableFuture<Object> future;

    public BackgroundTask(String name, TaskRunner taskRunner, int taskPriority, int resourcePermissions) {
        this.name = name;
        this.taskRunner = taskRunner;
        this.taskPriority = taskPriority;
        this.resourcePermissions = resourcePermissions;
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    /** Starts the task once; returns this task, for keeping it to cancel later. */
    public final BackgroundTask execute(final Object... params) {
        synchronized (this) {
            if (future != null) {
                throw new IllegalStateException("Cannot execute task " + name + ": it was already executed.");
            }
            onPreExecute();
            future = taskRunner.runNonUiTask(new NamedCallable<Object>(name, taskPriority, resourcePermissions) {
                @Override
                public Object call() {
                    return doInBackground(params);
                }
            });
        }
        taskRunner.addUiCallback(future, new NamedUiFutureCallback<Object>(name) {
            @Override
            public void onSuccess(Object result) {
                if (!cancelled) {
                    onPostExecute(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!cancelled && !(t instanceof java.util.concurrent.CancellationException)) {
                    throw new RuntimeException("Background task " + name + " failed", t);
                }
            }
        });
        return this;
    }

    /** Stops the task: a running doInBackground is interrupted and onPostExecute is not called. */
    public final void cancel() {
        cancelled = true;
        ListenableFuture<Object> running;
        synchronized (this) {
            running = future;
        }
        if (running != null) {
            running.cancel(true);
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public String toString() {
        return name;
    }
}
