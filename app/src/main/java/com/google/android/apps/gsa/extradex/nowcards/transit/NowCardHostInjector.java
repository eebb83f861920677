/*
 * Dagger members injector that fills a NowCardHost's card action listener and helper factory by
 * handing each stored provider to ModuleFieldInjector, listener first.
 */
package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NowCardHostInjector implements MembersInjector {
    private final Provider cardActionListenerProvider;
    private final Provider helperFactoryProvider;

    @Override
    public final void injectMembers(Object instance) {
        // The cast comes before the null check, so an instance of another type throws
        // ClassCastException, and null throws NullPointerException before either field is set.
        NowCardHost nowCardHost = (NowCardHost) instance;
        if (nowCardHost == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ModuleFieldInjector.injectCardActionListener(nowCardHost, this.cardActionListenerProvider);
        ModuleFieldInjector.injectHelperFactory(nowCardHost, this.helperFactoryProvider);
    }

    public NowCardHostInjector(Provider cardActionListener, Provider helperFactory) {
        this.cardActionListenerProvider = cardActionListener;
        this.helperFactoryProvider = helperFactory;
    }
}
