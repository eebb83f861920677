/*
 * Asks a freshly bound browser for its private API version and, from version 2 on, its signed-in
 * account name and first-run state, storing them on CustomTabsIntegration. Once answered, it
 * updates the version flags, notifies listeners and unbinds itself, so each query started by
 * onStart runs once.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.ComponentName;
import android.os.Bundle;

class VersionQueryConnection extends android.support.customtabs.CustomTabsServiceConnection {
    final CustomTabsIntegration integration;

    VersionQueryConnection(CustomTabsIntegration customTabsIntegration) {
        this.integration = customTabsIntegration;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public final void onCustomTabsServiceConnected(android.support.customtabs.CustomTabsClient client) {
        int i = 0;
        Bundle bundle = new Bundle();
        bundle.putString("methodName", "getAccountName");
        // A null reply leaves the version at 0, which disables every version-dependent feature.
        bundle = client.extraCommand("getSignature", bundle);
        if (bundle != null) {
            i = bundle.getInt("version");
        }
        this.integration.apiVersion = i;
        // Below version 2 the account and first-run values are cleared, so listeners see the
        // integration unavailable.
        if (i >= 2) {
            boolean firstRunDone;
            CustomTabsIntegration customTabsIntegration = this.integration;
            // A missing reply leaves the account name null and first run false rather than
            // failing.
            Bundle accountResult = client.extraCommand("getAccountName", null);
            String accountName;
            if (accountResult == null) {
                accountName = null;
            } else {
                accountName = accountResult.getString("getAccountName");
            }
            customTabsIntegration.accountName = accountName;
            CustomTabsIntegration customTabsIntegration2 = this.integration;
            Bundle firstRunResult = client.extraCommand("isFirstRunDone", null);
            if (firstRunResult != null) {
                firstRunDone = firstRunResult.getBoolean("isFirstRunDone");
            } else {
                firstRunDone = false;
            }
            customTabsIntegration2.firstRunDone = firstRunDone;
        } else {
            this.integration.accountName = null;
            this.integration.firstRunDone = false;
        }
        this.integration.setApiVersion(i);
        this.integration.notifyListeners();
        // The field is cleared after unbinding so onResume will not unbind this connection a
        // second time.
        this.integration.mContext.unbindService(this.integration.versionConnection);
        this.integration.versionConnection = null;
    }
}
