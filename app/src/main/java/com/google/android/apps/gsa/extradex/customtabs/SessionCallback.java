package com.google.android.apps.gsa.extradex.customtabs;

import android.os.Bundle;

/**
 * Hears the browser's reports on the session: the account it signed in with and whether its first
 * run is done, under the names of the commands that VersionQueryConnection asks them with.
 */
class SessionCallback extends android.support.customtabs.CustomTabsCallback {
    final CustomTabsIntegration integration;

    SessionCallback(CustomTabsIntegration integration) {
        this.integration = integration;
    }

    @Override
    public void extraCallback(String callbackName, Bundle args) {
        if (args == null) {
            return;
        }
        if ("getAccountName".equals(callbackName)) {
            integration.accountName = args.getString("getAccountName");
        } else if ("isFirstRunDone".equals(callbackName)) {
            integration.firstRunDone = args.getBoolean("isFirstRunDone");
        } else {
            return;
        }
        integration.notifyListeners();
    }
}
