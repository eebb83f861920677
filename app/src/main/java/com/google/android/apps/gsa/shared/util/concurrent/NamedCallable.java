/*
 * Holds the fixed scheduling data that a task runner reads from a background callable. The name,
 * priority and resource permissions are set once in a constructor and are then only read. The same
 * name serves as toString and as the description, so logs and dumps show one label.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** A background callable with a name, a priority (1 or 2) and resource permissions. */
public abstract class NamedCallable<V> implements NonUiCallable<V>, Describable {
    private final String name;
    private final int taskPriority;
    private final int resourcePermissions;

    /** Names the task "owner/name", as NamedRunnable does. */
    public NamedCallable(String owner, String name, int taskPriority, int resourcePermissions) {
        // For example, owner "Foo" and name "load" give "Foo/load". A null owner or name becomes
        // "null" inside the joined string, so it passes the null check.
        this(owner + "/" + name, taskPriority, resourcePermissions);
    }

    public NamedCallable(String name, int taskPriority, int resourcePermissions) {
        this.name = Preconditions.checkNotNull(name);
        // Any other value, 0 included, throws IllegalArgumentException. The resource permissions
        // are not checked and take any int.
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
