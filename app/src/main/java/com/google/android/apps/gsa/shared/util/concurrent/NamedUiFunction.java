package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** A function that runs on the UI thread under a name, as a NamedUiRunnable does. */
public abstract class NamedUiFunction implements UiFunction, Describable {
    private final String name;

    public NamedUiFunction(String name) {
        this.name = Preconditions.checkNotNull(name);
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
