/*
 * Called by ActionsCallbacks.dismiss; the presenter's implementation finishes the activity.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

interface DismissListener {
    void onDismiss();
}
