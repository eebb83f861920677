/*
 * Dagger factory holding one ContentResolver provider; it is resolved anew on every get(), and no
 * rewriter is cached here.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.ContentResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() creates a new DomainUrlRewriter over the current content resolver.
 */
public final class DomainUrlRewriterFactory implements Factory {
    /**
     * A provider yielding anything but a ContentResolver fails with ClassCastException in get(),
     * not at construction.
     */
    private final Provider contentResolverProvider;

    @Override
    public final Object get() {
        return new DomainUrlRewriter((ContentResolver) this.contentResolverProvider.get());
    }

    public DomainUrlRewriterFactory(Provider contentResolverProvider) {
        this.contentResolverProvider = contentResolverProvider;
    }
}
