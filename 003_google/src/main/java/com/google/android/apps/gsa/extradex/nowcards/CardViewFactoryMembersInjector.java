package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilderInjector;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;

public final class CardViewFactoryMembersInjector implements a.b_2 {
    private final d.a.a_2 cardServicesProvider;
    private final d.a.a_2 helperProvider;
    private final d.a.a_2 sidekickHelperProvider;

    /**
     * A null target is rejected before any provider is queried. Then card services, helper and
     * sidekickHelper are set, in that order.
     */
    @Override
    public final void an(Object obj) {
        CardViewFactoryImpl viewFactory = (CardViewFactoryImpl) obj;
        if (viewFactory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        EntryCardBuilderInjector.injectServices(viewFactory, this.cardServicesProvider);
        // Each provider is queried once per injection, so whether instances are shared is up to
        // the provider.
        viewFactory.helper = (CardHelper) this.helperProvider.get();
        viewFactory.sidekickHelper = (SidekickHelper) this.sidekickHelperProvider.get();
    }

    public CardViewFactoryMembersInjector(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3) {
        this.cardServicesProvider = provider;
        this.helperProvider = provider2;
        this.sidekickHelperProvider = provider3;
    }
}
