package com.google.android.apps.gsa.search.shared.actions.modular;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.protobuf.nano.MessageNano;

/**
 * Logs the problems met while a modular action is matched and its arguments are resolved.
 */
public class ModularActionTrace {
    private static final String TAG = "ModularActionTrace";

    /** A problem that does not stop the action, with its cause when there is one. */
    public final void reportError(String message, Throwable cause) {
        if (cause == null) {
            Logger2.w(TAG, message);
        } else {
            Logger2.w(TAG, cause, message);
        }
    }

    /** An error of the given code, met while resolving spec; the candidate it belongs to is dropped. */
    public final void logError(int code, MessageNano spec, Exception cause) {
        String message = "Error " + code + " resolving "
                + (spec == null ? "null" : spec.getClass().getSimpleName());
        if (cause == null) {
            Logger2.e(TAG, message);
        } else {
            Logger2.e(TAG, cause, message);
        }
    }

    /** A state change or ordinal asked of an argument id that the action does not hold. */
    public final void reportUnknownArgument(int argumentId) {
        reportError("Unknown argument id " + argumentId, null);
    }

    /** A required argument id that the action does not hold; the action cannot execute. */
    public final void reportMissingArgument(int argumentId) {
        reportError("Missing required argument id " + argumentId, null);
    }
}
