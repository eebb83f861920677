/*
 * Dagger factory returning the injected Context's ContentResolver. The Context is taken from its
 * Provider on each get(), and a null resolver makes checkNotNull throw NullPointerException.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentResolverProvider implements Factory {

    private final Provider contextProvider;

    public ContentResolverProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ContentResolver provide = ((Context) contextProvider.get()).getContentResolver();
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
