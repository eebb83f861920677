package com.google.android.apps.gsa.shared.i;

import android.content.ContentResolver;
import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class ContentResolverProvider implements d_2 {

    private final a_2 contextProvider;

    public ContentResolverProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Taken from the provided context on each call, so it follows that context rather than a
     * stored instance.
     */
    @Override
    public final Object get() {
        ContentResolver provide = ((Context) contextProvider.get()).getContentResolver();
        return (ContentResolver) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
