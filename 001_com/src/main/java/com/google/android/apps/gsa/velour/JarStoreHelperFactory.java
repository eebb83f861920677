package com.google.android.apps.gsa.velour;

import android.content.Context;

public final class JarStoreHelperFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;

    @Override
    public final Object get() {
        // Each call builds a new JarStore from the provided context, so instances are never shared
        // here.
        return new JarStore((Context) this.contextProvider.get());
    }

    public JarStoreHelperFactory(d.a.a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }
}
