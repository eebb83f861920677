package com.google.android.apps.gsa.search.shared.actions;

import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;

/**
 * A punt that asks the user for a permission the action needs: it says why, and runs at once to
 * show the permission request.
 */
public class PermissionPuntAction extends PuntAction {
    public PermissionPuntAction(TtsRequest ttsRequest) {
        this.ttsRequest = ttsRequest;
    }

    /** The permissions that the action needs, all of which must be granted before it goes on. */
    public final java.util.Set<String> requiredPermissions = new java.util.HashSet<>();
    /** What is started once every required permission is granted. */
    public android.content.Intent pendingRequest;
}
