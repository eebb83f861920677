/*
 * Carries plugin failures unchecked; the cause-only constructor takes its message from the cause's
 * toString, as RuntimeException does.
 */
package com.google.android.libraries.velour.dynloader.exceptions;

/** A plugin failure that is passed on unchecked. */
public class PluginRuntimeException extends RuntimeException {
    public PluginRuntimeException(String message) {
        super(message);
    }

    public PluginRuntimeException(Throwable cause) {
        super(cause);
    }

    public PluginRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
