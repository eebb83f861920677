package com.google.android.apps.gsa.extradex.nowcards.transit;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TransitCardFactoryProvider implements Factory {
    private final MembersInjector memberInjector;

    @Override
    public final Object get() {
        // Every call creates a new TransitCardFactory and passes it, with memberInjector, to
        // MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(this.memberInjector, new TransitCardFactory());
    }

    public TransitCardFactoryProvider(MembersInjector memberInjector) {
        this.memberInjector = memberInjector;
    }
}
