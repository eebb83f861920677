package com.google.android.apps.gsa.shared.util.concurrent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A piece of background work with a result for the UI: execute runs onPreExecute on the calling
 * (UI) thread, doInBackground on the task runner's background threads under the given name,
 * priority and permissions, then onPostExecute on the UI thread unless the task was cancelled.
 */
public abstract class NamedAsyncTask {
    private final String name;
    private final TaskRunner taskRunner;
    private final int priority;
    private final int permissions;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    protected NamedAsyncTask(String name, TaskRunner taskRunner, int priority, int permissions) {
        this.name = name;
        this.taskRunner = taskRunner;
        this.priority = priority;
        this.permissions = permissions;
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    public final NamedAsyncTask execute(final Object... params) {
        onPreExecute();
        this.taskRunner.runNonUiTask(new NamedRunnable(this.name, this.priority, this.permissions) {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                if (isCancelled()) {
                    return;
                }
                NamedAsyncTask.this.taskRunner.runUiTask(new NamedUiRunnable(NamedAsyncTask.this.name) {
                    @Override
                    public void run() {
                        if (!isCancelled()) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    /** Keeps onPostExecute from running; work already in doInBackground goes on. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return !this.cancelled.getAndSet(true);
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }
}
