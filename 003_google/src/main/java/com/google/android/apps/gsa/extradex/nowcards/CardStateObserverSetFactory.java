package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.CardStateObserver;

import java.util.Collections;

public final class CardStateObserverSetFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * Contributes exactly one CardStateObserver, wrapped in a new immutable one-element set per
     * call.
     */
    @Override
    public final Object get() {
        return Collections.singleton((CardStateObserver) this.instanceProvider.get());
    }

    public CardStateObserverSetFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
