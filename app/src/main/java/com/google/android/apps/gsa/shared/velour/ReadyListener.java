/*
 * Callback with no arguments, invoked through onReady when readiness is signalled.
 */
package com.google.android.apps.gsa.shared.velour;

public interface ReadyListener {
    void onReady();
}
