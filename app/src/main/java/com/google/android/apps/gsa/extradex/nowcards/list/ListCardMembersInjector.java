/*
 * Dagger members injector that fills a ListCardFactory's text resolver and scroll listener from
 * two providers.
 */
package com.google.android.apps.gsa.extradex.nowcards.list;

import com.google.android.apps.gsa.extradex.nowcards.module.CardMembersInjectors;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ListCardMembersInjector implements MembersInjector {
    private final Provider cardProvider;
    private final Provider contextProvider;

    @Override
    public final void injectMembers(Object instance) {
        ListCardFactory arg = (ListCardFactory) instance;
        if (arg == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        CardMembersInjectors.injectTextResolver(arg, this.cardProvider);
        CardMembersInjectors.injectScrollListener(arg, this.contextProvider);
    }

    public ListCardMembersInjector(Provider cardProvider, Provider contextProvider) {
        this.cardProvider = cardProvider;
        this.contextProvider = contextProvider;
    }
}
