package com.google.android.libraries.velour.dynloader.exceptions;

/** A class was not found because the jar's optimized dex file is missing. */
public class OptimizedDexMissingException extends PluginException {
    public OptimizedDexMissingException(String message, Throwable cause) {
        super(message, cause);
    }
}
