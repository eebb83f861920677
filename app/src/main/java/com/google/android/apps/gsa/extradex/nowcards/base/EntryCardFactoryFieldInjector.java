package com.google.android.apps.gsa.extradex.nowcards.base;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;

import javax.inject.Provider;

/** Injects the fields that EntryCardFactory declares into any of its subclasses. */
public final class EntryCardFactoryFieldInjector {
    private EntryCardFactoryFieldInjector() {
    }

    /** Sets the factory's scroll listener from a fresh get() of the provider. */
    public static void injectScrollListener(EntryCardFactory instance, Provider scrollListenerProvider) {
        instance.scrollListener = (ScrollListener) scrollListenerProvider.get();
    }
}
