/*
 * Sets NotificationService's single injected field from a Provider. The Provider is called on
 * every injection, and its raw result is cast to EntryController when it is assigned.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills NotificationService's fields, as NotificationServiceInjector.inject does. */
public final class NotificationServiceMembersInjector implements MembersInjector {
    private final Provider entryProviderAsyncProvider;

    public NotificationServiceMembersInjector(Provider entryProviderAsyncProvider) {
        this.entryProviderAsyncProvider = entryProviderAsyncProvider;
    }

    @Override
    public final void injectMembers(Object instance) {
        // Rejects null up front with an explicit message, before the cast and the provider call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((NotificationService) instance).entryProviderAsync = (EntryController) this.entryProviderAsyncProvider.get();
    }
}
