package com.google.android.libraries.velour.dynloader.exceptions;

/** Reading or writing a plugin's files failed. */
public class PluginIoException extends PluginRuntimeException {
    public PluginIoException(String message, Throwable cause) {
        super(message, cause);
    }
}
