/*
 * Callback with a single no-argument dismiss operation for implementers to perform.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

public interface DismissListener {
    void dismiss();
}
