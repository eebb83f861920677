package com.google.android.apps.gsa.extradex.nowcards.base;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;

import javax.inject.Provider;

/** Injects the members that BaseCardFactory declares into any of its subclasses. */
public final class BaseCardFactory_MembersInjector {
    private BaseCardFactory_MembersInjector() {
    }

    /** Sets the factory's scroll listener from a fresh get() of the provider. */
    public static void injectScrollListener(BaseCardFactory instance, Provider scrollListenerProvider) {
        instance.scrollListener = (ScrollListener) scrollListenerProvider.get();
    }
}
