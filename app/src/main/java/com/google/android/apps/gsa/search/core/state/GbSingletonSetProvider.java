/*
 * Provides a one-element immutable Set holding the WebViewRenderState from the wrapped provider,
 * so it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class GbSingletonSetProvider implements Factory<Set<WebViewRenderState>> {
    private final Provider<WebViewRenderState> provider;

    public GbSingletonSetProvider(Provider<WebViewRenderState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<WebViewRenderState> get() {
        return Collections.singleton(this.provider.get());
    }
}
