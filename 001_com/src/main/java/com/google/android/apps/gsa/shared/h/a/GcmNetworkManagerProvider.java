package com.google.android.apps.gsa.shared.h.a;

import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

import com.google.android.gms.gcm.e;

public final class GcmNetworkManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public GcmNetworkManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Nothing is cached: each get() fetches the context again and builds the value from it.
     */
    @Override
    public final Object get() {
        e provide = e.ca((Context) contextProvider.get());
        return (e) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
