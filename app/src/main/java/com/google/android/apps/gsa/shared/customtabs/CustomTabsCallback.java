/*
 * Single hook, onSessionEnded, that a CustomTabsSession accepts through registerCallback.
 */
package com.google.android.apps.gsa.shared.customtabs;

public interface CustomTabsCallback {
    void onSessionEnded();
}
