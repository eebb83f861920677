package com.google.android.libraries.velour.dynloader.exceptions;

/** A plugin could not be read or set up; callers must handle it. */
public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
