package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;

public final class PendingIntentFactoryProvider implements a.a.d_2 {
    private final d.a.a_2 contextProvider;

    @Override
    public final Object get() {
        return new PendingIntentFactoryImpl((Context) this.contextProvider.get());
    }

    public PendingIntentFactoryProvider(d.a.a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }
}
