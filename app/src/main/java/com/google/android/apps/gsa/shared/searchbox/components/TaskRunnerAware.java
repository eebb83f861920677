package com.google.android.apps.gsa.shared.searchbox.components;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

/** A searchbox part that runs its work on the task runner it is handed when it is wired. */
public interface TaskRunnerAware {
    void setTaskRunner(TaskExecutor taskRunner);
}
