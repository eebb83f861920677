/*
 * Dagger factory that creates a new ThirdPartyCardFactory on each get and passes it through the
 * members injector before returning it.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ThirdPartyCardFactoryProvider implements Factory {
    private final MembersInjector injector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.injector,
                new ThirdPartyCardFactory());
    }

    public ThirdPartyCardFactoryProvider(MembersInjector injector) {
        this.injector = injector;
    }
}
