/*
 * Provides the package name of the Context supplied by the injected Provider, fetched on each
 * get(). checkNotNull throws NullPointerException if getPackageName returns null.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageNameProvider implements Factory {

    private final Provider contextProvider;

    public PackageNameProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        String provide = ((Context) contextProvider.get()).getPackageName();
        return Preconditions.checkNotNull(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
