/*
 * Builds a new AccountInfo on each get() call, pulling the account provider and the registry from
 * their Providers at that moment, so each instance registers itself with the registry current
 * then.
 */
package com.google.android.apps.gsa.search.core.google.gaia;

import com.google.android.libraries.velour.DestroyableRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory of a plug-in's AccountInfo, over the app's AccountProvider. */
public final class AccountInfoFactory implements Factory {
    private final Provider accountProvider;
    private final Provider registryProvider;

    public AccountInfoFactory(Provider accountProvider, Provider registryProvider) {
        this.accountProvider = accountProvider;
        this.registryProvider = registryProvider;
    }

    @Override
    public Object get() {
        // The raw Providers must yield an AccountProvider and a DestroyableRegistry, or these
        // casts throw ClassCastException.
        return new AccountInfo((AccountProvider) this.accountProvider.get(),
                (DestroyableRegistry) this.registryProvider.get());
    }

    public static Factory create(Provider accountProvider, Provider registryProvider) {
        return new AccountInfoFactory(accountProvider, registryProvider);
    }
}
