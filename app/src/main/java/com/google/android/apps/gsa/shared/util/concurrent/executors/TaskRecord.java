/*
 * Holds bookkeeping for one task run by the tracking executors: its timeout, log context and
 * enqueue time, plus a cancel flag and start/end times. Those three fields are volatile so that
 * writes made on one thread are seen by others. The task's display name is read through a Supplier
 * that the constructor picks once.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.logger.context.TaskLogContext;
import com.google.android.apps.gsa.shared.util.concurrent.Describable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskDescriptionSupplier;
import com.google.android.apps.gsa.tasks.graph.TaskDescribable;
import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

final class TaskRecord {
    final long timeout;
    final TaskLogContext logContext;
    private final Supplier nameSupplier;
    volatile boolean cancelled;
    final long enqueueTime;
    /**
     * -1 means not yet started, and TrackedFutureTask.run checks for this value before running, so
     * a record cannot be started twice.
     */
    volatile long startTime = -1;
    volatile long endTime = -1;

    TaskRecord(Object task, long timeout, TaskLogContext logContext, long enqueueTime) {
        this.enqueueTime = enqueueTime;
        this.timeout = timeout;
        this.logContext = logContext;
        Supplier supplier;
        // Describable is checked before TaskDescribable when a task is both. Otherwise the name is
        // a toString() snapshot taken now, so later changes to the task are not reflected.
        if (task instanceof Describable) {
            supplier = ((Describable) task).getDescriptionSupplier();
        } else if (task instanceof TaskDescribable) {
            TaskDescription taskDescription = ((TaskDescribable) task).getTaskDescription();
            supplier = new TaskDescriptionSupplier(taskDescription);
        } else {
            supplier = Suppliers.ofInstance(task.toString());
        }
        this.nameSupplier = supplier;
    }

    /**
     * The supplier is called on every call; whether its result is cached depends on the supplier.
     */
    public final String getName() {
        return (String) this.nameSupplier.get();
    }
}
