/*
 * One-method callback that ModuleInfo holds as a module's primary and secondary action.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

public interface ActionCallback {
    void onClick();
}
