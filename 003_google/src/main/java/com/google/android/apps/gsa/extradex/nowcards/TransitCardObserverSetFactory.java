package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.TransitCardObserver;

import java.util.Collections;

public final class TransitCardObserverSetFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * Contributes exactly one TransitCardObserver, wrapped in a new immutable one-element set on
     * every call.
     */
    @Override
    public final Object get() {
        return Collections.singleton((TransitCardObserver) this.instanceProvider.get());
    }

    public TransitCardObserverSetFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
