/*
 * Fills a TransitCardFactory from three providers: the card action listener and helper factory go
 * through ModuleFieldInjector, and the clock is assigned directly, since TransitCardFactory passes
 * it on to each TransitTripListCard it creates.
 */
package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransitCardFactoryInjector implements MembersInjector {
    private final Provider cardActionListenerProvider;
    private final Provider helperFactoryProvider;
    private final Provider clockProvider;

    @Override
    public final void injectMembers(Object obj) {
        TransitCardFactory transitCardFactory = (TransitCardFactory) obj;
        // A null argument throws before any provider is read.
        if (transitCardFactory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ModuleFieldInjector.injectCardActionListener(transitCardFactory, this.cardActionListenerProvider);
        ModuleFieldInjector.injectHelperFactory(transitCardFactory, this.helperFactoryProvider);
        // The clock provider is asked once per injection, and the cast throws if it supplies a
        // non-Clock object.
        transitCardFactory.clock = (com.google.android.libraries.clock.Clock) this.clockProvider.get();
    }

    public TransitCardFactoryInjector(Provider cardActionListener, Provider helperFactory, Provider clock) {
        this.cardActionListenerProvider = cardActionListener;
        this.helperFactoryProvider = helperFactory;
        this.clockProvider = clock;
    }
}
