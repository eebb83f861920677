package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;

public final class ThirdPartyCardDependenciesInjector implements a.b_2 {
    private final d.a.a_2 provider;

    @Override
    public final void an(Object instance) {
        ThirdPartyCardDependencies provider = (ThirdPartyCardDependencies) instance;
        // Null instances fail with an explicit message.
        if (provider == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Overwrites the holder's listener with whatever the provider yields, including null.
        provider.dependencies = (ScrollListener) this.provider.get();
    }

    public ThirdPartyCardDependenciesInjector(d.a.a_2 provider) {
        this.provider = provider;
    }
}
