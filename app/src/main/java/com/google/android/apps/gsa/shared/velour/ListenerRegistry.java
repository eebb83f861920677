/*
 * Accepts ReadyListener registrations; the registering side decides when to call them.
 */
package com.google.android.apps.gsa.shared.velour;

public interface ListenerRegistry {
    void addListener(ReadyListener listener);
}
