package com.google.android.libraries.velour.dynloader.exceptions;

/**
 * A dynamically loaded feature could not be had: its load failed or was interrupted.
 */
public class DynamicLoaderException extends Exception {
    public DynamicLoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
