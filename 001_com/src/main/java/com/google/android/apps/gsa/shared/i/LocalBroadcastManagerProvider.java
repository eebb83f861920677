package com.google.android.apps.gsa.shared.i;

import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class LocalBroadcastManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public LocalBroadcastManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * The value comes from android.support.v4.b.p.c with the provided context; this class holds no
     * instance.
     */
    @Override
    public final Object get() {
        android.support.v4.b.p provide = android.support.v4.b.p
                .c((Context) contextProvider.get());
        return (android.support.v4.b.p) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
