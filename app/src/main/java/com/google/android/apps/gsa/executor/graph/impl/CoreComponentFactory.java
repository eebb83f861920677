package com.google.android.apps.gsa.executor.graph.impl;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.executor.impl.CoreComponentImpl;

import java.util.concurrent.Executor;

/** Creates the scope of each named request, whose tasks run on the shared background executor. */
public class CoreComponentFactory {
    private final Executor executor;

    public CoreComponentFactory(Executor executor) {
        this.executor = executor;
    }

    /** A new scope, with a task graph of its own, for the request of this name. */
    public CoreComponent create(String name) {
        return new CoreComponentImpl(name, this.executor);
    }
}
