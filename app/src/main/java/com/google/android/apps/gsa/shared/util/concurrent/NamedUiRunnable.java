/*
 * Holds only a name for a UI-thread runnable. Unlike the background variants it has no priority or
 * resource permissions, and getName, toString and the description all return that name.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** A UI-thread runnable with a name for logs and dumps. */
public abstract class NamedUiRunnable implements UiRunnable, Describable {
    private final String name;

    public NamedUiRunnable(String name) {
        this.name = Preconditions.checkNotNull(name);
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
