package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reads a search session handover from the intent that carries it: the handed-over session's id
 * ("handover-session-id") and the saved state that the new client resumes from.
 */
public final class HandoverUtil {
    public static final String EXTRA_HANDOVER_SESSION_ID = "handover-session-id";
    public static final String EXTRA_SESSION_STATE = "handover-session-state";

    private HandoverUtil() {
    }

    public static boolean hasHandoverId(Intent intent) {
        return intent.hasExtra(EXTRA_HANDOVER_SESSION_ID);
    }

    public static boolean isHandoverIntent(Intent intent) {
        return hasHandoverId(intent);
    }

    /** The saved session state, read with the app's class loader, or null when none came. */
    public static Bundle getSessionState(Context context, Intent intent) {
        intent.setExtrasClassLoader(context.getClassLoader());
        Bundle state = intent.getBundleExtra(EXTRA_SESSION_STATE);
        if (state != null) {
            state.setClassLoader(context.getClassLoader());
        }
        return state;
    }
}
