package com.google.android.apps.gsa.extradex.nowcards.module;

import com.google.android.apps.gsa.shared.text.format.TextResolver;

import javax.inject.Provider;

/** Injects the fields that CardFactoryBase declares into any of its subclasses. */
public final class CardMembersInjectors {
    private CardMembersInjectors() {
    }

    /** Sets the factory's text resolver from a fresh get() of the provider. */
    public static void injectTextResolver(CardFactoryBase instance, Provider textResolverProvider) {
        instance.textResolver = (TextResolver) textResolverProvider.get();
    }

    /** Sets the factory's scroll listener from a fresh get() of the provider. */
    public static void injectScrollListener(CardFactoryBase instance, Provider scrollListenerProvider) {
        instance.scrollListener = (ScrollListener) scrollListenerProvider.get();
    }
}
