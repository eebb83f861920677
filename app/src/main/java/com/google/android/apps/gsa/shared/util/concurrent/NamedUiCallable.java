package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** A callable for the UI thread with a name, as NamedUiRunnable is for runnables. */
public abstract class NamedUiCallable<V> implements UiCallable<V>, Describable {
    private final String name;

    public NamedUiCallable(String name) {
        this.name = name;
    }

    @Override
    public Supplier getDescriptionSupplier() {
        return Suppliers.ofInstance(this.name);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
