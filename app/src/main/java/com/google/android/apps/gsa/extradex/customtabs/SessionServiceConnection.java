/*
 * Holds the Custom Tabs session for CustomTabsIntegration. On connect it warms up the browser,
 * opens a session with a SessionCallback and rebuilds the template intent so launches carry the
 * session. On disconnect it clears the session and its own reference, rebuilds the template
 * without a session and notifies listeners.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.ComponentName;

import com.google.android.apps.gsa.shared.util.debug.scope.DebugScope;

class SessionServiceConnection extends android.support.customtabs.CustomTabsServiceConnection {
    final CustomTabsIntegration integration;

    SessionServiceConnection(CustomTabsIntegration customTabsIntegration) {
        this.integration = customTabsIntegration;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.integration.sessionConnection = null;
        this.integration.session = null;
        this.integration.buildCustomTabsIntent(this.integration.browserPackage);
        this.integration.notifyListeners();
    }

    @Override
    public final void onCustomTabsServiceConnected(android.support.customtabs.CustomTabsClient client) {
        DebugScope.enter();
        client.warmup(0L);
        DebugScope.exit();
        this.integration.session = client.newSession(new SessionCallback(this.integration));
        this.integration.buildCustomTabsIntent(this.integration.browserPackage);
        this.integration.notifyListeners();
    }
}
