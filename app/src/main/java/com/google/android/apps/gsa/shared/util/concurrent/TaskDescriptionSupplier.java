package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.common.base.Supplier;

/** Names a task-graph task by its type and result type, read when the name is shown. */
public final class TaskDescriptionSupplier implements Supplier {
    private final TaskDescription description;

    public TaskDescriptionSupplier(TaskDescription description) {
        this.description = description;
    }

    @Override
    public Object get() {
        String result = description.resultType != null ? description.resultType.getSimpleName() : String.valueOf(description.producer);
        return description.taskType + "[" + result + "]";
    }
}
