package com.google.android.apps.gsa.shared.i;

import android.accounts.AccountManager;
import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class AccountManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public AccountManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * AccountManager.get runs on each get() with the current context; this provider keeps nothing.
     */
    @Override
    public final Object get() {
        AccountManager provide = AccountManager.get((Context) contextProvider.get());
        return (AccountManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
