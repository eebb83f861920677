package com.google.android.apps.gsa.sidekick.main.entryactions;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.sidekick.proto.messages.ClientInfo;

/** Fills in the client part of the sidekick requests that entry queries send. */
public class Component {
    /**
     * Sets on info the account's Now state as the opt-in settings hold it: opted in, and whether
     * the non-personalized stream is allowed. With no account both stay unset. Returns info.
     */
    public ClientInfo buildClientInfo(ClientInfo info, Account account, NowOptInSettings optInSettings) {
        if (account != null) {
            info.optedIn = optInSettings.isOptedIn(account);
            info.npStreamAllowed = optInSettings.isNpStreamAllowed(account);
        }
        return info;
    }
}
