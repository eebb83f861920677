package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.FutureCallback;

/** A future callback that runs on the UI thread, with a name for logs and dumps. */
public abstract class NamedUiFutureCallback<V> implements FutureCallback<V>, UiTask, Describable {
    private final String name;

    public NamedUiFutureCallback(String name) {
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
