/*
 * Carries the name, priority and resource permissions that a runner reads when it applies a
 * background function, all fixed at construction. Unlike NamedCallable and NamedRunnable, it has
 * no owner/name constructor, so callers pass the full name.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** A background function with a name, a priority (1 or 2) and resource permissions. */
public abstract class NamedFunction<F, T> implements NonUiFunction<F, T>, Describable {
    private final String name;
    private final int taskPriority;
    private final int resourcePermissions;

    public NamedFunction(String name, int taskPriority, int resourcePermissions) {
        this.name = Preconditions.checkNotNull(name);
        // A priority such as 0 or 3 throws IllegalArgumentException. A null name has already
        // thrown NullPointerException on the line above.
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

    @Override
    public String toString() {
        return name;
    }
}
