package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;

/**
 * An Executor that runs each command as a named task of the app's task runner, with the
 * foreground priority and the blocking permission that network work needs.
 */
public class ExecutorAdapter implements Executor {
    private final TaskRunnerNonUi taskRunner;
    private final String name;

    public ExecutorAdapter(TaskRunnerNonUi taskRunner, String name) {
        this.taskRunner = Preconditions.checkNotNull(taskRunner);
        this.name = Preconditions.checkNotNull(name);
    }

    @Override
    public void execute(final Runnable command) {
        Preconditions.checkNotNull(command);
        this.taskRunner.runNonUiTask(new NamedRunnable(this.name, 1, 12) {
            @Override
            public void run() {
                command.run();
            }
        });
    }

    @Override
    public String toString() {
        return "ExecutorAdapter[" + this.name + "]";
    }
}
