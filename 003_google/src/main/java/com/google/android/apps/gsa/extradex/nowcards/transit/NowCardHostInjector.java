package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;

/**
 * Injects the card action listener and the helper factory into a NowCardHost, each taken from its
 * own provider.
 */
public final class NowCardHostInjector implements a.b_2 {
    private final d.a.a_2 cardActionListenerProvider;
    private final d.a.a_2 helperFactoryProvider;

    @Override
    public final void an(Object instance) {
        NowCardHost nowCardHost = (NowCardHost) instance;
        // A null instance fails at once with a NullPointerException, and nothing is injected.
        if (nowCardHost == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ModuleFieldInjector.injectCardActionListener(nowCardHost, this.cardActionListenerProvider);
        ModuleFieldInjector.injectHelperFactory(nowCardHost, this.helperFactoryProvider);
    }

    public NowCardHostInjector(d.a.a_2 cardActionListener, d.a.a_2 helperFactory) {
        this.cardActionListenerProvider = cardActionListener;
        this.helperFactoryProvider = helperFactory;
    }
}
