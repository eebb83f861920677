package com.google.android.apps.gsa.shared.task;

import com.google.android.apps.gsa.executor.impl.TaskHandler;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import java.util.concurrent.Executor;

/**
 * The task handler that the search service component hands out for a corpus: its tasks run as
 * background tasks of the service's task runner, named after the corpus.
 */
public class QueryTaskHandler implements TaskHandler {
    private final Executor executor;

    public QueryTaskHandler(final String name, final TaskRunnerNonUi taskRunner) {
        this.executor = runnable -> taskRunner.runNonUiTask(new NamedRunnable(name, "task", 2, 0) {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    @Override
    public Executor getExecutor() {
        return this.executor;
    }
}
