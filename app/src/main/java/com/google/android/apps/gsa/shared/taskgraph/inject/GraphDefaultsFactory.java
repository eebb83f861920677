package com.google.android.apps.gsa.shared.taskgraph.inject;

import com.google.android.apps.gsa.shared.request.graph.NoOpResultCallback;

import dagger.internal.Factory;

/** The result callback of a search core scope by default: no one waits for its outcome. */
public enum GraphDefaultsFactory implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return NoOpResultCallback.INSTANCE;
    }
}
