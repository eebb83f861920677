/*
 * Dagger factory returning the Resources of the Context taken from its Provider on each get(). A
 * null result makes checkNotNull throw NullPointerException.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesProvider implements Factory {

    private final Provider contextProvider;

    public ResourcesProvider(Provider provider) {
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        Resources provide = ((Context) this.contextProvider.get()).getResources();
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
