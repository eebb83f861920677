package com.google.android.libraries.velour.dynloader.errors;

/**
 * A dynamically loaded part could not be loaded because the disk is full.
 */
public class DiskFullException extends Exception {
    public DiskFullException(String message) {
        super(message);
    }

    public DiskFullException(String message, Throwable cause) {
        super(message, cause);
    }
}
