/*
 * Implements PluginConnection with no work: connect always returns true and disconnect does
 * nothing, so no state is kept.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.PluginConnection;

public class NoOpVelourConnection implements PluginConnection {
    @Override // com.google.android.apps.gsa.shared.velour.PluginConnection
    public final boolean connect() {
        return true;
    }

    @Override // com.google.android.apps.gsa.shared.velour.PluginConnection
    public final void disconnect() {
    }
}
