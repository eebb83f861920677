/*
 * Dagger factory that creates a new ThirdPartyCardDependencies on every get and runs the injector
 * over it, so each caller gets its own holder with its injected fields filled.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ThirdPartyCardDependenciesProvider implements Factory {
    private final MembersInjector injector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.injector,
                new ThirdPartyCardDependencies());
    }

    public ThirdPartyCardDependenciesProvider(MembersInjector injector) {
        this.injector = injector;
    }
}
