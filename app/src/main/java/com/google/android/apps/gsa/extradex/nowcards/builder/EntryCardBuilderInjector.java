package com.google.android.apps.gsa.extradex.nowcards.builder;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;

import javax.inject.Provider;

/** Injects the fields that EntryCardBuilder declares into any of its subclasses. */
public final class EntryCardBuilderInjector {
    private EntryCardBuilderInjector() {
    }

    /** Sets the builder's card services from a fresh get() of the provider. */
    public static void injectServices(EntryCardBuilder instance, Provider cardServicesProvider) {
        instance.cardServices = (ScrollListener) cardServicesProvider.get();
    }
}
