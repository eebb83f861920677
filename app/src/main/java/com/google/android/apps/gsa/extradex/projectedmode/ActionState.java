/*
 * Notified by CarConnectionCallbacks when the car API connects or is suspended.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

public interface ActionState {
    void onCarConnected();

    void onCarDisconnected();
}
