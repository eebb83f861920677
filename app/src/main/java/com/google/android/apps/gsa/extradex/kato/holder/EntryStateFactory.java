/*
 * Dagger factory that, on each get call, asks the injected provider for a Component and wraps it
 * in a new SyncState; nothing is cached between calls.
 */
package com.google.android.apps.gsa.extradex.kato.holder;

import com.google.android.apps.gsa.sidekick.main.kato.tree.Component;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntryStateFactory implements Factory {
    private final Provider holderProvider;

    @Override
    public final Object get() {
        return new SyncState((Component) this.holderProvider.get());
    }

    public EntryStateFactory(Provider Provider) {
        this.holderProvider = Provider;
    }
}
