/*
 * Fixes a background runnable's label and scheduling data at construction, for a runner to read
 * through the NonUiTask getters. The label is returned unchanged by getName, by toString and by
 * the description supplier.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * A background runnable with a name for logs and dumps, a priority (1 user-facing, 2 background)
 * and resource permissions (non-zero: it may block).
 */
public abstract class NamedRunnable implements NonUiRunnable, Describable {
    private final String name;
    private final int taskPriority;
    private final int resourcePermissions;

    /** Names the task "owner/name". */
    public NamedRunnable(String owner, String name, int taskPriority, int resourcePermissions) {
        // For example, owner "Foo" and name "sync" give the label "Foo/sync". This form then
        // passes through the checks of the three-argument constructor.
        this(owner + "/" + name, taskPriority, resourcePermissions);
    }

    public NamedRunnable(String name, int taskPriority, int resourcePermissions) {
        this.name = Preconditions.checkNotNull(name);
        // Values outside 1 and 2 throw IllegalArgumentException. The resource permissions are
        // stored unchecked.
        Preconditions.checkArgument(taskPriority == 1 || taskPriority == 2, "Invalid task priority.");
        this.taskPriority = taskPriority;
        this.resourcePermissions = resourcePermissions;
    }

    @Override
    public int getTaskPriority() {
        return taskPriority;
    }

    @Override
    public int getResourcePermissions() {
        return resourcePermissions;
    }

    @Override
    public Supplier getDescriptionSupplier() {
        return Suppliers.ofInstance(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
