/*
 * Each get call creates a new NowCardsEntryPoint and applies the members injector to it before
 * returning it, so every caller receives its own instance.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NowCardsEntryPointFactory implements Factory {
    private final MembersInjector membersInjector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.membersInjector, new NowCardsEntryPoint());
    }

    public NowCardsEntryPointFactory(MembersInjector membersInjector) {
        this.membersInjector = membersInjector;
    }
}
