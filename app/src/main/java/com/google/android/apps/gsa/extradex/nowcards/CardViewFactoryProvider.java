/*
 * Each get call constructs a new CardViewFactoryImpl and runs the members injector on it before
 * returning it, so no instance is shared between calls.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CardViewFactoryProvider implements Factory {
    private final MembersInjector membersInjector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.membersInjector, new CardViewFactoryImpl());
    }

    public CardViewFactoryProvider(MembersInjector membersInjector) {
        this.membersInjector = membersInjector;
    }
}
