package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;

public final class TransitCardFactoryInjector implements a.b_2 {
    private final d.a.a_2 cardActionListenerProvider;
    private final d.a.a_2 helperFactoryProvider;
    private final d.a.a_2 clockProvider;

    @Override
    public final void an(Object obj) {
        TransitCardFactory transitCardFactory = (TransitCardFactory) obj;
        if (transitCardFactory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ModuleFieldInjector.injectCardActionListener(transitCardFactory, this.cardActionListenerProvider);
        ModuleFieldInjector.injectHelperFactory(transitCardFactory, this.helperFactoryProvider);
        transitCardFactory.clock = (com.google.android.libraries.a.a_2) this.clockProvider.get();
    }

    public TransitCardFactoryInjector(d.a.a_2 cardActionListener, d.a.a_2 helperFactory, d.a.a_2 clock) {
        this.cardActionListenerProvider = cardActionListener;
        this.helperFactoryProvider = helperFactory;
        this.clockProvider = clock;
    }
}
