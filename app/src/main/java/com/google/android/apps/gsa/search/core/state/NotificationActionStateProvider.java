/*
 * Dagger factory that creates a NotificationActionState for each get call, with both providers
 * wrapped as DoubleCheck lazies, and then applies the members injector.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationActionStateProvider implements Factory {
    private final MembersInjector tag;
    private final Provider baseProvider;
    private final Provider secondaryProvider;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.tag, new NotificationActionState(DoubleCheck.lazy(this.baseProvider), DoubleCheck.lazy(this.secondaryProvider)));
    }

    public NotificationActionStateProvider(MembersInjector membersInjector, Provider baseProvider, Provider secondaryProvider) {
        this.tag = membersInjector;
        this.baseProvider = baseProvider;
        this.secondaryProvider = secondaryProvider;
    }
}
