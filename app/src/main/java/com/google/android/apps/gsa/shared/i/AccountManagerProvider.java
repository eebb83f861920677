/*
 * Dagger factory that hands out the AccountManager for the Context supplied by the injected
 * provider.
 */
package com.google.android.apps.gsa.shared.i;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccountManagerProvider implements Factory {

    private final Provider contextProvider;

    public AccountManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * AccountManager.get runs on each get() with the current context; this provider keeps nothing.
     */
    @Override
    public final Object get() {
        // The raw Provider yields Object, so a wrongly bound provider fails here with
        // ClassCastException.
        AccountManager provide = AccountManager.get((Context) contextProvider.get());
        // A null result would make checkNotNull throw a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
