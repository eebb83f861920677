package com.google.android.libraries.velour.dynloader.exceptions;

/** Reading or writing a plugin's files failed, so its dex could not be loaded. */
public class PluginIoException extends DexLoadException {
    public PluginIoException(String message, Throwable cause) {
        super(message, cause);
    }
}
