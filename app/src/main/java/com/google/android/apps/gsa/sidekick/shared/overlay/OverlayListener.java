/*
 * Callback contract with a single no-argument event notification method.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

public interface OverlayListener {
    void onEvent();
}
