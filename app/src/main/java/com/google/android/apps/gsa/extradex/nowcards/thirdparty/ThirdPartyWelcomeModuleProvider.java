/*
 * Dagger factory that constructs a new ThirdPartyWelcomeModule on every get and applies the
 * members injector to it before returning it.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ThirdPartyWelcomeModuleProvider implements Factory {
    private final MembersInjector injector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.injector,
                new ThirdPartyWelcomeModule());
    }

    public ThirdPartyWelcomeModuleProvider(MembersInjector injector) {
        this.injector = injector;
    }
}
