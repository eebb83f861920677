package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.content.pm.PackageManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class PackageManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public PackageManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Asks the provided context for its PackageManager on every call; this class stores nothing.
     */
    @Override
    public final Object get() {
        PackageManager provide = ((Context) contextProvider.get()).getPackageManager();
        return (PackageManager) k_2.b(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
