/*
 * Dagger factory whose get builds a new ListCardFactory on each call and runs the members injector
 * on it before returning it.
 */
package com.google.android.apps.gsa.extradex.nowcards.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ListCardFactoryProvider implements Factory {
    private final MembersInjector delegate;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.delegate, new ListCardFactory());
    }

    public ListCardFactoryProvider(MembersInjector delegate) {
        this.delegate = delegate;
    }
}
