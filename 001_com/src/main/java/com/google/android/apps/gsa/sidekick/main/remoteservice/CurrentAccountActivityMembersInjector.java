package com.google.android.apps.gsa.sidekick.main.remoteservice;

import a.b_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;

public final class CurrentAccountActivityMembersInjector implements b_2 {
    private final a_2 accountCheckerProvider;
    private final a_2 gaiaAccountProvider;

    @Override
    public final void an(Object obj) {
        CurrentAccountActivity instance = (CurrentAccountActivity) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.accountProvider = (AccountProvider) this.gaiaAccountProvider.get();
        instance.accountCheckerValidator = (NowOptInSettings) this.accountCheckerProvider.get();
    }

    /**
     * Arguments come in the order account source, then opt-in checker, which is the reverse of the
     * field order. Callers must follow the constructor.
     */
    public CurrentAccountActivityMembersInjector(a_2 gaiaAccountProvider, a_2 accountCheckerProvider) {
        this.gaiaAccountProvider = gaiaAccountProvider;
        this.accountCheckerProvider = accountCheckerProvider;
    }
}
