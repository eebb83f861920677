package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.shared.callback.ResultCallback;

import dagger.internal.Factory;

/** The result callback of a request whose outcome no one waits for: it drops the result. */
public enum NoOpResultCallback implements Factory, ResultCallback {
    INSTANCE;

    @Override
    public Object get() {
        return this;
    }

    @Override
    public void onResult(Object result) {
    }
}
