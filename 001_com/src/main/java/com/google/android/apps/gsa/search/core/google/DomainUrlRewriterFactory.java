package com.google.android.apps.gsa.search.core.google;

import android.content.ContentResolver;

/**
 * Each get() creates a new DomainUrlRewriter over the current content resolver.
 */
public final class DomainUrlRewriterFactory implements a.a.d_2 {
    private final d.a.a_2 contentResolverProvider;

    @Override
    public final Object get() {
        return new DomainUrlRewriter((ContentResolver) this.contentResolverProvider.get());
    }

    public DomainUrlRewriterFactory(d.a.a_2 contentResolverProvider) {
        this.contentResolverProvider = contentResolverProvider;
    }
}
