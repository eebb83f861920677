package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.CardRefreshObserver;

import java.util.Collections;

public final class CardRefreshObserverSetFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * Contributes exactly one CardRefreshObserver, wrapped in a new immutable one-element set per
     * call.
     */
    @Override
    public final Object get() {
        return Collections.singleton((CardRefreshObserver) this.instanceProvider.get());
    }

    public CardRefreshObserverSetFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
