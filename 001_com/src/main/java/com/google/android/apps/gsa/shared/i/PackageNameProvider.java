package com.google.android.apps.gsa.shared.i;

import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class PackageNameProvider implements d_2 {

    private final a_2 contextProvider;

    public PackageNameProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Reads the package name of the provided context on each call; no value is kept.
     */
    @Override
    public final Object get() {
        String provide = ((Context) contextProvider.get()).getPackageName();
        return (String) k_2.b(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
