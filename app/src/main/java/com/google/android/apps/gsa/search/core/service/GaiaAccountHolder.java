/*
 * Pairs an account provider with the Now opt-in settings in a package-private holder whose final
 * fields are set once by the constructor and read directly.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;

class GaiaAccountHolder {
    final AccountProvider gaiaAccount;
    final NowOptInSettings nowOptInSettings;

    GaiaAccountHolder(AccountProvider gaiaAccount, NowOptInSettings nowOptInSettings) {
        this.gaiaAccount = gaiaAccount;
        this.nowOptInSettings = nowOptInSettings;
    }
}
