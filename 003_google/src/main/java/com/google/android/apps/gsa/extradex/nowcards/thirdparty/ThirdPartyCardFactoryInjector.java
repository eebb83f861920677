package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactoryFieldInjector;

public final class ThirdPartyCardFactoryInjector implements a.b_2 {
    private final d.a.a_2 provider;

    @Override
    public final void an(Object instance) {
        // Sets the factory's scroll listener from the provider; null instances fail with an
        // explicit message.
        ThirdPartyCardFactory factory = (ThirdPartyCardFactory) instance;
        if (factory == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        EntryCardFactoryFieldInjector.injectScrollListener(factory, this.provider);
    }

    public ThirdPartyCardFactoryInjector(d.a.a_2 provider) {
        this.provider = provider;
    }
}
