package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.content.res.Resources;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class ResourcesProvider implements d_2 {

    private final a_2 contextProvider;

    public ResourcesProvider(a_2 provider) {
        this.contextProvider = provider;
    }

    /**
     * Returns the Resources of whatever context the provider yields at call time; no instance is
     * kept.
     */
    @Override
    public final Object get() {
        Resources provide = ((Context) this.contextProvider.get()).getResources();
        return (Resources) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
