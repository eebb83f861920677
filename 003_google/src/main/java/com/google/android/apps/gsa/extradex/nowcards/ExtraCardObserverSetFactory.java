package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.extra.ExtraCardObserver;

import java.util.Collections;

public final class ExtraCardObserverSetFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * Contributes exactly one ExtraCardObserver, wrapped in a new immutable one-element set per
     * call.
     */
    @Override
    public final Object get() {
        return Collections.singleton((ExtraCardObserver) this.instanceProvider.get());
    }

    public ExtraCardObserverSetFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
