package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.controller.ControllerCardObserver;

import java.util.Collections;

public final class ControllerCardObserverSetFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * Contributes exactly one ControllerCardObserver, wrapped in a new immutable one-element set
     * on every call.
     */
    @Override
    public final Object get() {
        return Collections.singleton((ControllerCardObserver) this.instanceProvider.get());
    }

    public ControllerCardObserverSetFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
