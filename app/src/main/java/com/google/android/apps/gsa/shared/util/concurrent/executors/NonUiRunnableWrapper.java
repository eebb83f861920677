/*
 * Runs a wrapped runnable while taking its name, description, priority and resource permissions
 * from the owning NonUiExecutor's task rather than from the runnable itself.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.concurrent.Describable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

class NonUiRunnableWrapper implements NonUiRunnable, Describable {

    private final Runnable wrappedRunnable;
    final NonUiExecutor owner;

    public NonUiRunnableWrapper(final NonUiExecutor owner, final Runnable wrappedRunnable) {
        this.owner = owner;
        this.wrappedRunnable = wrappedRunnable;
    }

    @Override
    public void run() {
        this.wrappedRunnable.run();
    }

    @Override
    public String toString() {
        // Names the wrapper after the owner's task, not after the wrapped runnable.
        return owner.task.toString();
    }

    @Override
    public final Supplier getDescriptionSupplier() {
        // A Describable task supplies its own description; otherwise the task's toString is
        // computed once, here, and fixed in the returned supplier.
        return this.owner.task instanceof Describable
                ? ((Describable) this.owner.task).getDescriptionSupplier()
                : Suppliers.ofInstance(this.owner.task.toString());
    }

    @Override
    public int getTaskPriority() {
        return this.owner.task.getTaskPriority();
    }

    @Override
    public int getResourcePermissions() {
        return this.owner.task.getResourcePermissions();
    }

}
