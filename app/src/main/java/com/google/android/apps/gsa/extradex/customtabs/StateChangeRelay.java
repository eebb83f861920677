/*
 * Forwards the account provider's session-ended callback to CustomTabsIntegration, which then
 * re-reports its state to every listener.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import com.google.android.apps.gsa.shared.customtabs.CustomTabsCallback;

class StateChangeRelay implements CustomTabsCallback {
    final CustomTabsIntegration integration;

    StateChangeRelay(CustomTabsIntegration customTabsIntegration) {
        this.integration = customTabsIntegration;
    }

    @Override
    public final void onSessionEnded() {
        this.integration.notifyListeners();
    }
}
