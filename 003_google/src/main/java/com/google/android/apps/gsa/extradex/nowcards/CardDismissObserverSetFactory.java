package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.CardDismissObserver;

import java.util.Collections;

public final class CardDismissObserverSetFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * Contributes exactly one CardDismissObserver, wrapped in a new immutable one-element set per
     * call.
     */
    @Override
    public final Object get() {
        return Collections.singleton((CardDismissObserver) this.instanceProvider.get());
    }

    public CardDismissObserverSetFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
