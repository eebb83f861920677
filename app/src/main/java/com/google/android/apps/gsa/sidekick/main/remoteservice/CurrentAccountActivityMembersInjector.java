/*
 * Fills the account source and opt-in checker fields of a CurrentAccountActivity from two
 * providers; onCreate reads both fields to decide whether to return the current account.
 */
package com.google.android.apps.gsa.sidekick.main.remoteservice;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;

public final class CurrentAccountActivityMembersInjector implements MembersInjector {
    private final Provider accountCheckerProvider;
    private final Provider gaiaAccountProvider;

    @Override
    public final void injectMembers(Object obj) {
        // A null argument passes the cast and is rejected below before either field is set.
        CurrentAccountActivity instance = (CurrentAccountActivity) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per call, so whether the activity gets a shared or new
        // instance is up to that provider.
        instance.accountProvider = (AccountProvider) this.gaiaAccountProvider.get();
        instance.accountCheckerValidator = (NowOptInSettings) this.accountCheckerProvider.get();
    }

    /**
     * Arguments come in the order account source, then opt-in checker, which is the reverse of the
     * field order. Callers must follow the constructor.
     */
    public CurrentAccountActivityMembersInjector(Provider gaiaAccountProvider, Provider accountCheckerProvider) {
        this.gaiaAccountProvider = gaiaAccountProvider;
        this.accountCheckerProvider = accountCheckerProvider;
    }
}
