package com.google.android.apps.gsa.executor.graph.impl;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's executors that a request scope's runners hand their tasks to: the background pool,
 * the scheduler for delayed tasks, and the UI thread.
 */
public final class GraphExecutors {
    final Executor background;
    final ScheduledExecutorService scheduler;
    final Executor ui;

    public GraphExecutors(Executor background, ScheduledExecutorService scheduler, Executor ui) {
        this.background = background;
        this.scheduler = scheduler;
        this.ui = ui;
    }

    /**
     * An executor that runs each runnable on the background pool while keeping the graph open;
     * once the graph has begun to shut down it takes no more work.
     */
    Executor graphExecutor(final TaskGraph graph) {
        return new Executor() {
            @Override
            public void execute(final Runnable command) {
                final Object token = new Object();
                if (!graph.addIfOpen(token)) {
                    throw new RejectedExecutionException(graph + " is shut down");
                }
                try {
                    background.execute(() -> {
                        try {
                            command.run();
                        } finally {
                            graph.removeAndMaybeFinish(token);
                        }
                    });
                } catch (RuntimeException e) {
                    graph.removeAndMaybeFinish(token);
                    throw e;
                }
            }
        };
    }
}
